/*
 * Checks each block break for the anti-xray luck tally: breaks in disabled worlds are ignored,
 * fully dark ones may be refused, and the rest go to the luck manager. Join and quit clear the
 * player's entry in the shared luck map, join sends the configured resource pack, and a refused or
 * failed pack can trigger a countdown kick.
 */
package fr.rensanor.antixray.listeners;

import fr.rensanor.antixray.Main;
import fr.rensanor.antixray.config.ConfigManager;
import fr.rensanor.antixray.luck.luckManager;
import fr.rensanor.antixray.tasks.kickTask;

import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;

public class playerListener implements Listener {

    private Main main;
    private ConfigManager config;
    private luckManager luck;

    public playerListener(Main main, ConfigManager config, luckManager luck){
        this.main = main;
        this.config = config;
        this.luck = luck;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();

        // Clearing any stale entry restarts the luck ratio from zero for this session.
        if(luck.playerLuck.containsKey(player)){
            luck.playerLuck.remove(player);
        }

        if(config.enablePack()){
            player.setResourcePack(config.getPackURL());
        }
    }

    @EventHandler
    public void onRessourcePack(PlayerResourcePackStatusEvent event){

        // Only declined or failed downloads are acted on, and only when forcing and the pack are
        // both enabled.
        if(config.forcePack()){

            if(config.enablePack()){

                if(event.getStatus() == PlayerResourcePackStatusEvent.Status.DECLINED){
                    kickTask kick = new kickTask(event.getPlayer(), config.getPackMessage("deny-kick-message"), 5);
                    // Running at tick 0 and then every 20 ticks, a count of 5 decrements on five
                    // runs and kicks on the sixth, about 100 ticks later.
                    kick.runTaskTimer(main, 0, 20);
                }else if(event.getStatus() == PlayerResourcePackStatusEvent.Status.FAILED_DOWNLOAD){
                    kickTask kick = new kickTask(event.getPlayer(), config.getPackMessage("failed-download"), 5);
                    kick.runTaskTimer(main, 0, 20);
                }
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        if(luck.playerLuck.containsKey(event.getPlayer())){
            luck.playerLuck.remove(event.getPlayer());
        }
    }
    @EventHandler
    public void onInvClick(InventoryClickEvent event){
        // The title is matched by substring, so any open view whose title contains the GUI name
        // blocks clicks.
        if(event.getWhoClicked().getOpenInventory().getTitle().contains(config.getGuiName())){
            event.setCancelled(true);
        }else return;
    }
    @EventHandler
    public void onBreakBlock(BlockBreakEvent event){
        Player player = event.getPlayer();

        // Breaks in a listed world, compared case-insensitively, skip the light check and are not
        // counted toward luck.
        for(String worldName : config.getStringList("disabled-worlds")){
            if(player.getWorld().getName().equalsIgnoreCase(worldName)){
                return;
            }
        }

        if(config.disableMiningOnDark()){
            // Brightest light level among the six neighbouring blocks
            int light = 0;
            for(BlockFace blockFace : new BlockFace[]{BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST, BlockFace.UP, BlockFace.DOWN}){

                light = Math.max(light, event.getBlock().getRelative(blockFace).getLightLevel());
                // The loop stops at 15, the highest light level, since no later neighbour can
                // raise it further.
                if(light >= 15){
                    break;
                }
            }

            // The break is refused only when every neighbour is at light 0, and a refused break is
            // not counted.
            if(light < 1){
                event.setCancelled(true);
                player.sendMessage(config.getMessage("disable-mining-message", player));
                return;
            }
        }

        luck.updateLuck(player, event.getBlock().getType());

    }
}
