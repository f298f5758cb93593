// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	// How the stand-in console shows an item
	@Override
	public String toString() {
		return displayName + " | lore: " + lore;
	}
}
