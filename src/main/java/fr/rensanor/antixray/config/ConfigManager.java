/*
 * Thin accessor over Main.getConfig() used by every command and listener. Each method reads the
 * live config on every call with no caching, so values change right after reloadConfig. Methods
 * build dotted paths from a caller's key, translate '&' colour codes to '§' and fill %prefix%,
 * %player% or %sender% where they apply. Ore settings live under ore.<block>; blocks not listed
 * there give 0 luck, no announcement and a null name.
 */
package fr.rensanor.antixray.config;

import fr.rensanor.antixray.Main;

import java.util.List;

import org.bukkit.entity.Player;

// Saves every get methods used in other classes
public class ConfigManager {

	private Main main;

	public ConfigManager(Main main) {
		this.main = main;
	}

	public String getPrefix() {
		// Every message method calls this for %prefix%, so "global.prefix" must be set.
		return main.getConfig().getString("global.prefix").replace("&", "§");
	}

	public String getPermission(String commandPath) {
		// Returns the node name untranslated; for example, "antixray-reload-config" reads
		// "permissions.antixray-reload-config".
		return main.getConfig().getString(new StringBuilder("permissions.").append(commandPath).toString());
	}

	public String getMessage(String message) {
		// '&' is translated before %prefix% is inserted; the prefix is already translated by
		// getPrefix.
		return main.getConfig().getString(new StringBuilder("messages.").append(message).toString()).replace("&", "§").replace("%prefix%", getPrefix());
	}

	public String getMessage(String message, String playerName, String senderName) {
		// String overload for when names are known without Player objects.
		return main.getConfig().getString(new StringBuilder("messages.").append(message).toString()).replace("&", "§").replace("%prefix%", getPrefix()).replace("%player%", playerName).replace("%sender%", senderName);
	}
	
	public String getMessage(String message, Player player) {
		// Fills only %player%; a %sender% placeholder in the text is left unchanged.
		return main.getConfig().getString(new StringBuilder("messages.").append(message).toString()).replace("&", "§").replace("%prefix%", getPrefix()).replace("%player%", player.getName());
	}

	public String getMessage(String message, Player player, Player sender) {
		return main.getConfig().getString(new StringBuilder("messages.").append(message).toString()).replace("&", "§").replace("%prefix%", getPrefix()).replace("%player%", player.getName()).replace("%sender%", sender.getName());
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		// Unchecked cast; elements are returned raw, so callers do their own colour and
		// placeholder substitution.
		return (List<String>) main.getConfig().getList(path);
	}

	public double getBlockLuck(String block) {
		// The contains check on ore.<block> makes unlisted blocks score 0 instead of reading a
		// missing luck path.
		if(main.getConfig().contains(new StringBuilder("ore.").append(block).toString()))
			return main.getConfig().getDouble(new StringBuilder("ore.").append(block).append(".luck").toString());
		else return 0;
	}
	
	public boolean announce(String block) {
		if(main.getConfig().contains(new StringBuilder("ore.").append(block).toString())) {
			// Unlisted blocks are never announced.
			return main.getConfig().getBoolean(new StringBuilder("ore.").append(block).append(".announced").toString());
		} else return false;
	}

	public String getName(String block) {
		if(main.getConfig().contains(new StringBuilder("ore.").append(block).toString())) {
			// Returns null for unlisted blocks, so callers must handle a missing name.
			return main.getConfig().getString(new StringBuilder("ore.").append(block).append(".name").toString()).replace("&", "§");
		} else return null;
	}
	
	public String getGuiName() {
		// Title for the topluck inventory.
		return main.getConfig().getString("topluck.gui-name").replace("&", "§").replace("%prefix%", getPrefix());
	}

	public String getHeadName(Player player) {
		// Fills %player% and %prefix% only; luck placeholders are filled by the caller.
		return main.getConfig().getString("topluck.head-name").replace("&", "§").replace("%player%", player.getName()).replace("%prefix%", getPrefix());
	}

	@SuppressWarnings("unchecked")
	public List<String> getHeadDesc() {
		return (List<String>) main.getConfig().getList("topluck.head-description");
	}
	
	/**
	 * Like forcePack and disableMiningOnDark below, this yields false when the key is absent.
	 */
	public boolean enablePack() {
		return main.getConfig().getBoolean("antixray-pack.enable-pack");
	}
	
	public boolean forcePack() {
		return main.getConfig().getBoolean("antixray-pack.force-pack");
	}
	
	public String getPackURL() {
		// Returned as stored, with no translation.
		return main.getConfig().getString("antixray-pack.pack-url");
	}

	public String getPackMessage(String message) {
		// Same substitution as getMessage, but under "antixray-pack." instead of "messages.".
		return main.getConfig().getString(new StringBuilder("antixray-pack.").append(message).toString()).replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public boolean disableMiningOnDark() {
		return main.getConfig().getBoolean("disable-mining-ondark");
	}

}
