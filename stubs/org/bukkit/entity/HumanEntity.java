// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
	InventoryView getOpenInventory();
}
