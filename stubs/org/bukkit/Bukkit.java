// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.online.values());
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		for(Player player : server.players.values())
			if(player.getUniqueId().equals(id))
				return player;
		// An unseen UUID gets the UUID text as its name, whereas Bukkit may give null.
		return new Player(server, id.toString(), id);
	}

	public static Player getPlayer(UUID id) {
		OfflinePlayer player = getOfflinePlayer(id);
		return player.isOnline() ? (Player) player : null;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
