// Stand-in of the Bukkit/Spigot server API, for running the plugin here.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private long wait, period;
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		plugin.getServer().schedule(this);
	}

	// Called by the server once a tick; runs after delay ticks, then every period ticks
	public boolean tick() {
		if(--wait <= 0 && !cancelled) {
			run();
			wait += period;
		}
		return !cancelled;
	}
}
