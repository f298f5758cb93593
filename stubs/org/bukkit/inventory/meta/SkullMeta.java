// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		return super.toString() + " | owner: " + owner;
	}
}
