// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
