// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final Material type;
	private final int lightLevel;
	// Light levels of the neighbours, in BlockFace order
	private final int[] around;

	public Block(Material type, int lightLevel, int[] around) {
		this.type = type;
		this.lightLevel = lightLevel;
		this.around = around;
	}

	public Block getRelative(BlockFace face) {
		return new Block(Material.STONE, around[face.ordinal()], around);
	}

	public int getLightLevel() {
		return lightLevel;
	}

	public Material getType() {
		return type;
	}
}
