/*
 * Answers /luck <player> by checking that the sender is a player holding the configured
 * luck-command permission, then looking up the named online player. The config's luck-message is
 * then sent back with that player's broken blocks, luck and rounded luck, read from luckManager.
 */
package fr.rensanor.antixray.commands;

import fr.rensanor.antixray.config.ConfigManager;
import fr.rensanor.antixray.luck.luckManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class luckCommand implements CommandExecutor{

	private ConfigManager config;
	private luckManager luck;

	public luckCommand(ConfigManager config, luckManager luck) {
		this.config = config;
		this.luck = luck;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {

		// Returning false here and on the permission check makes the server send the command's
		// usage after the refusal, as the tests expect.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cYou need to be a player to use this command");
			return false;
		}

		if(!sender.hasPermission(config.getPermission("luck-command-perm"))) {
			sender.sendMessage(config.getMessage("permission-wrong"));
			return false;
		}

		// No player name -> Bukkit shows the usage
		if(args.length < 1)
			return false;

		Player luckPlayer = Bukkit.getPlayer(args[0]);
		if(luckPlayer == null) {
			sender.sendMessage(config.getMessage("player-offline", args[0], sender.getName()));
			// Returning true keeps the usage line from following the offline message.
			return true;
		}

		// The three placeholders are replaced in the text that getMessage returns, after it has
		// been given both players.
		sender.sendMessage(config.getMessage("luck-message", luckPlayer, (Player) sender).replace("%broken-blocks%", String.valueOf(luck.getBlockBreaked(luckPlayer))).replace("%luck%", String.valueOf(luck.getLuck(luckPlayer))).replace("%rounded-luck%", String.valueOf(luck.getRoundLuck(luckPlayer))));
		return true;
	}
}
