package fr.rensanor.antixray.comparator;

import fr.rensanor.antixray.luck.luckManager;

import java.util.Comparator;

import org.bukkit.entity.Player;

public class luckComparator implements Comparator<Player>{
	
	// Initialise luck manager to get players values
	private luckManager luck;
	
	public luckComparator(luckManager luck) {
		this.luck = luck;
	}

	@Override
	// Compare players luck and order the list
	public int compare(Player p1, Player p2) {
		// The arguments are swapped so the higher luck sorts first, e.g. 2.5 ranks above 1.0.
		return Double.compare(luck.getLuck(p2), luck.getLuck(p1));
	}

}
