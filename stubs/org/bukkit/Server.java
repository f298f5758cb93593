// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

// Loads the plugin from plugin.yml into pluginsFolder and plays console lines against it
public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(this, "console");
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Player> online = new LinkedHashMap<>();
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		plugin = JavaPlugin.load(this, pluginsFolder);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				server.print("error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		server.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	// join NAME | quit NAME | perm NAME NODE... | cmd NAME COMMAND [ARGS...] | console COMMAND [ARGS...]
	// | break NAME MATERIAL [WORLD [N S E W UP DOWN]] | pack NAME STATUS | click NAME | tick N
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		switch(words[0]) {
		case "":
			break;
		case "join":
			Player joined = known(words[1]);
			online.put(joined.getName().toLowerCase(), joined);
			print(joined.getName() + " joined");
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			break;
		case "quit":
			quit(player(words[1]));
			break;
		case "perm":
			known(words[1]).permissions.addAll(Arrays.asList(rest));
			break;
		case "cmd":
			dispatch(player(words[1]), rest);
			break;
		case "console":
			dispatch(console, Arrays.copyOfRange(words, 1, words.length));
			break;
		case "break":
			Player breaker = player(words[1]);
			breaker.world = new World(rest.length > 1 ? rest[1] : "world");
			int[] around = {15, 15, 15, 15, 15, 15};
			for(int i = 2; i < rest.length && i < 8; i++)
				around[i - 2] = Integer.parseInt(rest[i]);
			BlockBreakEvent broken = new BlockBreakEvent(new Block(Material.valueOf(rest[0].toUpperCase()), 15, around), breaker);
			pluginManager.callEvent(broken);
			if(broken.isCancelled())
				print("break cancelled");
			break;
		case "pack":
			pluginManager.callEvent(new PlayerResourcePackStatusEvent(player(words[1]), PlayerResourcePackStatusEvent.Status.valueOf(rest[0].toUpperCase())));
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(player(words[1]));
			pluginManager.callEvent(click);
			if(click.isCancelled())
				print("click cancelled");
			break;
		case "tick":
			for(int i = Integer.parseInt(words[1]); i > 0; i--)
				tasks.removeIf(task -> !task.tick());
			break;
		default:
			print("unknown line: " + line);
		}
	}

	// Players have offline-mode UUIDs, made from the name
	private Player known(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private void dispatch(CommandSender sender, String[] typed) {
		PluginCommand command = plugin.getCommand(typed[0].toLowerCase());
		if(command == null)
			sender.sendMessage("Unknown command: " + typed[0]);
		else command.execute(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
	}

	public void quit(Player player) {
		online.remove(player.getName().toLowerCase());
		print(player.getName() + " left");
		// Here the player leaves the online map before PlayerQuitEvent fires, whereas during
		// Bukkit's quit event the player is still listed online.
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	public void print(String text) {
		out.println(text);
	}

	public Player getPlayer(String name) {
		// Exact name match ignoring case, unlike Bukkit, which also accepts a name prefix.
		return online.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		// The holder is ignored, whereas Bukkit's inventory keeps it.
		return new Inventory(size, title);
	}
}
