// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit;

public enum Material {
	PLAYER_HEAD, STONE, DIAMOND_ORE, GOLD_ORE, IRON_ORE, COAL_ORE
}
