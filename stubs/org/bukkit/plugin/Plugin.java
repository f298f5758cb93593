// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();
}
