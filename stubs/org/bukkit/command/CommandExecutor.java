// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
