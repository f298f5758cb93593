// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;

public class CommandSender {

	protected final Server server;
	private final String name;
	public final Set<String> permissions = new HashSet<>();

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		// Only granted nodes count, whereas Bukkit also applies defaults and op.
		return permissions.contains(node);
	}

	public String getName() {
		return name;
	}
}
