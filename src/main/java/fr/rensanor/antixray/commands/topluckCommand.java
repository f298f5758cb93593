/*
 * Opens a 54-slot chest GUI ranking online players by luck for a player who holds the luck
 * permission. Only players with an entry in luckManager's playerLuck map are collected, and they
 * are sorted highest luck first with luckComparator. Each is shown as a player head whose name and
 * lore come from config templates, with luck values and the broken-block count filled in.
 */
package fr.rensanor.antixray.commands;

import fr.rensanor.antixray.comparator.luckComparator;
import fr.rensanor.antixray.config.ConfigManager;
import fr.rensanor.antixray.luck.luckManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class topluckCommand implements CommandExecutor{

	private ConfigManager config;
	private luckManager luck;

	public topluckCommand(ConfigManager config, luckManager luck) {
		this.config = config;
		this.luck = luck;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {

		if(!(sender instanceof Player)) {
			sender.sendMessage("§cYou need to be a player to use this command");
			return false;
		}

		// Reuses the "luck-command-perm" node rather than having one of its own.
		if(!sender.hasPermission(config.getPermission("luck-command-perm"))) {
			// The one-argument getMessage leaves %player% in the text unreplaced.
			sender.sendMessage(config.getMessage("permission-wrong"));
			return false;
		}

		// Gets online players that have luck data
		List<Player> topLuckPlayers = new ArrayList<>();
		// Offline players are never listed, even if luck data for them exists.
		for(Player p : Bukkit.getOnlinePlayers())
			if(luck.playerLuck.containsKey(p))
				topLuckPlayers.add(p);
		
		// Sorts them by luck, highest first
		Collections.sort(topLuckPlayers, new luckComparator(luck));
		
		// And set them to the inventory
		Player player = (Player) sender;
		// No holder, 54 slots (six rows); the title comes from "topluck.gui-name".
		Inventory topluckInv = player.getServer().createInventory(null, 54, config.getGuiName());

		// Serves both as the slot index and as the rank position.
		int count = 0;

		// Gets limits : 54
		for(Player luckPlayer : topLuckPlayers) {
			// count keeps rising past 54, but only slots 0–53 are filled; for example, with 60
			// ranked players the last 6 are skipped.
			if(count < 54) {
				ItemStack luckPlayerHead = skull();
				SkullMeta HeadMeta = (SkullMeta) luckPlayerHead.getItemMeta();
				// %luck% gets the raw value and %rounded-luck% the rounded one, while getHeadName
				// has already filled %player% and %prefix%.
				HeadMeta.setDisplayName(config.getHeadName(luckPlayer).replace("%luck%", String.valueOf(luck.getLuck(luckPlayer))).replace("%rounded-luck%", String.valueOf(luck.getRoundLuck(luckPlayer))));

				List<String> headLore = new ArrayList<>();
				for(String line : config.getHeadDesc())
					headLore.add(line.replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%broken-blocks%", String.valueOf(luck.getBlockBreaked(luckPlayer))).replace("%luck%", String.valueOf(luck.getLuck(luckPlayer))).replace("%rounded-luck%", String.valueOf(luck.getRoundLuck(luckPlayer))));
				HeadMeta.setLore(headLore);
				
				// Setting the owner by name lets the client draw that player's skin.
				HeadMeta.setOwner(luckPlayer.getName());
				luckPlayerHead.setItemMeta(HeadMeta);
				
				topluckInv.setItem(count, luckPlayerHead);
			}
			
			count++;
		}
		player.openInventory(topluckInv);
		return true;
	}

	// Player head item, falling back to the legacy skull material
	private ItemStack skull() {
		// Material.valueOf throws IllegalArgumentException when the constant does not exist on the
		// running server. Older servers then get SKULL_ITEM with data value 3, the player-skull
		// variant.
		try {
			return new ItemStack(Material.valueOf("PLAYER_HEAD"), 1);
		} catch (IllegalArgumentException e) {
			return new ItemStack(Material.valueOf("SKULL_ITEM"), 1, (short) 3);
		}
	}
}
