// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender implements HumanEntity, OfflinePlayer {

	private final UUID id;
	public World world = new World("world");
	private InventoryView view = new InventoryView("Crafting");

	public Player(Server server, String name, UUID id) {
		super(server, name);
		this.id = id;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean isOnline() {
		return server.getPlayer(getName()) == this;
	}

	public World getWorld() {
		return world;
	}

	public Server getServer() {
		return server;
	}

	public void setResourcePack(String url) {
		// Only prints the URL; the pack lines send the status events.
		sendMessage("resource pack sent: " + url);
	}

	public void kickPlayer(String reason) {
		server.print(getName() + " was kicked: " + reason);
		server.quit(this);
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory inventory) {
		view = new InventoryView(inventory.getTitle());
		sendMessage("window opened: " + inventory.getTitle());
		for(int slot = 0; slot < inventory.items.length; slot++)
			if(inventory.items[slot] != null)
				sendMessage("  slot " + slot + ": " + inventory.items[slot].getItemMeta());
	}

	// The chat part of a player, kept on the player itself
	public Player spigot() {
		// Returns the player itself, whereas Bukkit returns a separate Player.Spigot object.
		return this;
	}

	public void sendMessage(BaseComponent component) {
		sendMessage(component.toPlainText());
		if(component.getHoverEvent() != null)
			sendMessage("  hover: " + BaseComponent.toPlainText((BaseComponent[]) ((Text) component.getHoverEvent().getContents().get(0)).getValue()));
		if(component.getClickEvent() != null)
			sendMessage("  click: " + component.getClickEvent().getValue());
	}
}
