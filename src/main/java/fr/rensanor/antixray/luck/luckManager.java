/*
 * Keeps a per-player tally of the configured luck weight of broken blocks against the number
 * broken, and announces listed blocks to toggled staff. updateLuck runs addBlock before addLuck,
 * since addLuck reads the entry without creating it. getLuck turns the pair into a percentage:
 * total luck divided by blocks broken, times 100. The public map is also cleared by the listener
 * on join and quit.
 */
package fr.rensanor.antixray.luck;

import fr.rensanor.antixray.Main;
import fr.rensanor.antixray.config.ConfigManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class luckManager {

    // Per player: index 0 = accumulated luck, index 1 = blocks broken
    public Map<Player, List<Double>> playerLuck = new HashMap<>();

    private ConfigManager config;
    private Main main;
    public luckManager(Main main, ConfigManager config){
        this.main = main;
        this.config = config;
    }

    /**
     * Weights, announce flags and names are looked up by the material's enum name, such as
     * DIAMOND_ORE.
     */
    public double getBlockLuck(Material block){
        return config.getBlockLuck(block.toString());
    }

    public boolean announce(Material block){
        return config.announce(block.toString());
    }

    public String getName(Material block){
        return config.getName(block.toString());
    }

    public double getBlockBreaked(Player player){
        if(!playerLuck.containsKey(player)){
            return 0;
        }else{
            return playerLuck.get(player).get(1);
        }
    }
    public double getLuck(Player player){
        if(!playerLuck.containsKey(player)){
            return 0;
        }else{
            // Example: luck 3.0 over 60 blocks gives 100 * (3.0 / 60.0) = 5.0; entries made by
            // addBlock start at count 1, so the divisor is never 0 for them.
            return 100 * (playerLuck.get(player).get(0) / playerLuck.get(player).get(1));
        }
    }

    public void addBlock(Player player){
        // A new entry starts at luck 0.0 and count 1.0, counting the block being broken now.
        if(!playerLuck.containsKey(player)){
            playerLuck.remove(player);
            List<Double> luckList = new ArrayList<>();
            luckList.add(0.0);
            luckList.add(1.0);
            playerLuck.put(player, luckList);
        }else{
            // A list of the wrong size is dropped and rebuilt through the first branch, resetting
            // both values.
            if(playerLuck.get(player).size() != 2){
                playerLuck.remove(player);
                addBlock(player);
            }else{
                List<Double> luckList = playerLuck.get(player);
                luckList.set(1, luckList.get(1) + 1.0);
                playerLuck.replace(player, luckList);
            }
        }
    }

    public void addLuck(Player player, Material blockBreaked){
        List<Double> luckList = playerLuck.get(player);
        luckList.set(0, luckList.get(0) + getBlockLuck(blockBreaked));
        playerLuck.replace(player, luckList);
    }

    public double getRoundLuck(Player player){
        // A fixed pattern and symbols, so the text parses back whatever the server's locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setDecimalSeparatorAlwaysShown(true);

        double luck = getLuck(player);
        // Formatting then parsing rounds to two decimals with DecimalFormat's default half-even
        // mode, e.g. 5.4567 gives "5.46" and then 5.46.
        return Double.parseDouble(df.format(luck));
    }

    public void updateLuck(Player player, Material blockBreaked){
        addBlock(player);
        addLuck(player, blockBreaked);


        // Blocks that are not announced still count in the tally updated above.
        if(announce(blockBreaked)){

            if(main.getToggled() == null) return;

            if(main.getToggled().size() < 1){
                return;
            }

            for(String uuid : main.getToggled()){
                OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(UUID.fromString(uuid));

                // Only staff currently online get the message; others in the toggled list are
                // skipped.
                if(offPlayer.isOnline()){

                // Colour codes written with & become section signs before placeholders are filled;
                // %luck% takes the raw percentage and %rounded-luck% the two-decimal one.
                TextComponent xrayMessage = new TextComponent(config.getMessage("announce-message").replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%player%", player.getName()).replace("%block-name%", getName(blockBreaked)).replace("%luck%", String.valueOf(getLuck(player))).replace("%rounded-luck%", String.valueOf(getRoundLuck(player))));
                xrayMessage.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(config.getMessage("hover-announce-message").replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%player%", player.getName()).replace("%block-name%", getName(blockBreaked)).replace("%luck%", String.valueOf(getLuck(player))).replace("%rounded-luck%", String.valueOf(getRoundLuck(player)))).create()));
                // The click command also fills %staff% with the receiving staff member's name, so
                // each recipient gets its own command.
                xrayMessage.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, config.getMessage("action-on-click").replace("&", "§").replace("%prefix%", config.getPrefix()).replace("%player%", player.getName()).replace("%block-name%", getName(blockBreaked)).replace("%luck%", String.valueOf(getLuck(player))).replace("%rounded-luck%", String.valueOf(getRoundLuck(player))).replace("%staff%", offPlayer.getName())));
                Bukkit.getPlayer(UUID.fromString(uuid)).spigot().sendMessage(xrayMessage);
                }

            }

        }else return;
    }
}
