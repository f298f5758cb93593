// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.inventory;

public class InventoryView {

	private final String title;

	public InventoryView(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
