// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.block;

public enum BlockFace {
	NORTH, SOUTH, EAST, WEST, UP, DOWN
}
