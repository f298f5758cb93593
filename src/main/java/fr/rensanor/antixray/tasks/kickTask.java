package fr.rensanor.antixray.tasks;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class kickTask extends BukkitRunnable {

    private Player player;
    private String reason;
    private int timer;
    public kickTask(Player player, String reason, int timer){
        this.player = player;
        this.reason = reason;
        this.timer = timer;
    }
    // Counts down once per run and kicks the player when it reaches zero
    @Override
    public void run() {
        // Kicks on the run after the count reaches 0, so a start of 5 takes six runs.
        if(timer == 0){
            player.kickPlayer(reason);
            this.cancel();
            return;
        }else timer--;
    }
}
