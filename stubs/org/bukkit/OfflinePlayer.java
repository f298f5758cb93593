// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit;

public interface OfflinePlayer {
	boolean isOnline();
	String getName();
}
