/*
 * Handles /antixray for players only. Senders without the help permission get just the version
 * line. Otherwise, no arguments shows the configured help lines, and the subcommands are reload,
 * version and alerts [on|off]. Permission node names come from config through ConfigManager, and
 * alert state goes through Main so every change is saved to disk. Failure paths return false;
 * Bukkit then also shows the command's usage text.
 */
package fr.rensanor.antixray.commands;

import fr.rensanor.antixray.Main;
import fr.rensanor.antixray.config.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class antixrayCommand implements CommandExecutor{

	private Main main;
	private ConfigManager config;

	public antixrayCommand(Main main, ConfigManager config) {
		this.main = main;
		this.config = config;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {

		// Sender not player -> warn him
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cYou need to be a player to execute this command !");
			return false;
		}

		Player player = (Player) sender;

		// The permission node is not hard-coded but read from "permissions.antixray-help-perm" in
		// config.
		if(!player.hasPermission(config.getPermission("antixray-help-perm"))) {
			player.sendMessage(main.versionMessage());
			return false;
		}

		// 0 arg -> Help menu
		if(args.length < 1) {
			// Help lines are raw config strings, so colour codes and placeholders are substituted
			// here; %player% is not replaced.
			for(String line : config.getStringList("messages.help"))
				player.sendMessage(line.replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%sender%", player.getName()));

			return false;
		}

		// 3 possible args -> reload, version & alerts
		// Calls reload method and returns the desired result
		if(args[0].equalsIgnoreCase("reload")) {

			if(!player.hasPermission(config.getPermission("antixray-reload-config"))) {
				player.sendMessage(config.getMessage("permission-wrong", player));
				return false;
			}

			// Sent before the reload, so this text comes from the old config.
			player.sendMessage(config.getMessage("inreload-message", player));
			// ConfigManager reads main.getConfig() on every call, so new values take effect at
			// once and the next message already uses the reloaded text. playerData.yml is not
			// reloaded.
			main.reloadConfig();

			player.sendMessage(config.getMessage("reloaded-message", player));
			return true;
		} 

		// Calls version method and returns the desired result
		else if(args[0].equalsIgnoreCase("version")) {
			player.sendMessage(main.versionMessage());
			return true;
		}

		// Calls alerts method and returns the desired result
		else if(args[0].equalsIgnoreCase("alerts")) {
			// The toggle permission is checked before any second argument is read.
			if(!player.hasPermission(config.getPermission("antixray-alert-toggle-perm"))) {
				player.sendMessage(config.getMessage("permission-wrong", player));
				return false;
			}

			// 0 arg -> status message
			if(args.length < 2) {
				if(main.isToggled(player)) {
					player.sendMessage(config.getMessage("toggled-message", player));
				} else player.sendMessage(config.getMessage("untoggled-message", player));
				return true;
			}
			// on or off args -> toggling
			if(args[1].equalsIgnoreCase("on")) {
				// This guard keeps the UUID list free of duplicates, because addToggle appends
				// without checking.
				if(main.isToggled(player)) {
					player.sendMessage(config.getMessage("already-enabled", player));
					return false;
				}

				main.addToggle(player);
				player.sendMessage(config.getMessage("enable-alerts-message", player));
				return true;
			} else if(args[1].equalsIgnoreCase("off")) {
				// Prevents a redundant rewrite of the file when the player is not in the list.
				if (!main.isToggled(player)) {
					player.sendMessage(config.getMessage("already-disabled", player));
					return false;
				}

				main.rmToggle(player);
				player.sendMessage(config.getMessage("disable-alerts-message", player));
				return true;
			} else {
				// A second word other than on/off falls back to the help menu.
				for(String line : config.getStringList("messages.help"))
					player.sendMessage(line.replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%sender%", player.getName()));
				return false;
			}
		} else {
			// An unknown first argument also shows help.
			for(String line : config.getStringList("messages.help"))
				player.sendMessage(line.replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%sender%", player.getName()));
			return false;
		}
	}

}
