// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.inventory;

public class Inventory {

	private final String title;
	public final ItemStack[] items;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public String getTitle() {
		return title;
	}
}
