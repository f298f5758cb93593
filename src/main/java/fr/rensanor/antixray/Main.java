/*
 * Bukkit plugin entry point that wires the anti-xray features together and stores which players
 * want alerts. The single ConfigManager and luckManager built at construction are shared by the
 * listener and all three command executors registered in onEnable. Alert opt-ins are kept as UUID
 * strings in the "enable-alerts" list of playerData.yml. addToggle and rmToggle each read that
 * list, change it, write it back and save the whole file at once.
 */
package fr.rensanor.antixray;

import fr.rensanor.antixray.commands.antixrayCommand;
import fr.rensanor.antixray.commands.luckCommand;
import fr.rensanor.antixray.commands.topluckCommand;
import fr.rensanor.antixray.config.ConfigManager;
import fr.rensanor.antixray.listeners.playerListener;
import fr.rensanor.antixray.luck.luckManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	// Classes Init
	ConfigManager config = new ConfigManager(this);
	/**
	 * Receives the same ConfigManager instance, so luck values and the commands read one
	 * configuration.
	 */
	luckManager luck = new luckManager(this, config);

	/**
	 * Becomes true only when playerData.yml did not exist at enable time; onEnable then seeds the
	 * empty alert list.
	 */
	boolean init = false;
	private File playerDataFile;
	private YamlConfiguration playerData;


	@Override
	public void onEnable() {
		// Config File
		saveDefaultConfig();

		// Player data file creation
		if(!this.getDataFolder().exists())
			this.getDataFolder().mkdir();

		// The data folder is created first because createNewFile fails if the parent directory is
		// missing.
		playerDataFile = new File(this.getDataFolder() + File.separator + "playerData.yml");

		if(!playerDataFile.exists()) {
			try {
				// Set before createNewFile, so seeding is still attempted even if creation throws.
				init = true;
				playerDataFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// For a just-created empty file this gives an empty configuration, which is why the key is
		// seeded below.
		playerData = YamlConfiguration.loadConfiguration(playerDataFile);

		if(init) {
			try {
				// Only a new file is seeded. getToggled expects "enable-alerts" to hold a list,
				// and the set call replaces the section with an empty one.
				playerData.createSection("enable-alerts");
				playerData.save(playerDataFile);
				playerData.set("enable-alerts", new ArrayList<String>());
				playerData.save(playerDataFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Start Event Listeners
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new playerListener(this, config, luck), this);

		// Start Comands
		getCommand("luck").setExecutor(new luckCommand(config, luck));		
		getCommand("topluck").setExecutor(new topluckCommand(config, luck));
		getCommand("antixray").setExecutor(new antixrayCommand(this, config));
		super.onEnable();
	}

	@Override
	public void onDisable() {
		super.onDisable();
	}

	
	// Get plugin version message
	public String versionMessage() {
		return new StringBuilder()
				.append("§aAntixray v")
				.append(this.getDescription().getVersion())
				.append(" by PluginDev#0001")
				.toString();
	}

	// Add player in enable-alerts when he toggles on
	public void addToggle(Player player) {
		// The list is changed in place and then set back under the same key so that save writes
		// it.
		List<String> toggledPlayers = getToggled();

		// No duplicate check here; the alerts "on" branch calls isToggled first.
		toggledPlayers.add(player.getUniqueId().toString());

		playerData.set("enable-alerts", toggledPlayers);

		try {
			playerData.save(playerDataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Remove player in enable-alerts when he toggles off
	public void rmToggle(Player player) {
		List<String> toggledPlayers = getToggled();

		// Removes the first matching UUID string, or does nothing if it is absent.
		toggledPlayers.remove(player.getUniqueId().toString());

		playerData.set("enable-alerts", toggledPlayers);

		try {
			playerData.save(playerDataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Get enable-alert's list
	@SuppressWarnings("unchecked")
	public List<String> getToggled() {
		// Unchecked cast of whatever the key holds. Membership is keyed by UUID, so a name change
		// keeps a player's setting.
		return (List<String>) playerData.get("enable-alerts");
	}

	// Check if player is in enble-alert's list (i.e. Toggled)
	public boolean isToggled(Player player) {
		return getToggled().contains(player.getUniqueId().toString()) ? true : false;
	}
}
