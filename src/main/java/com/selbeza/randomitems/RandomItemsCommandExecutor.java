/*
 * Hands a player one random configured item through the /randomitems command, then blocks them from
 * using it again until a cooldown ends. The constructor reads the cooldown length, the item list
 * and a debug flag from the plugin config. onCommand checks the player's stored next-use time
 * against the clock, or lets players with the bypass permission through. It then builds and gives
 * the item and stores a new next-use time. The next-use time lives as player metadata owned by
 * this plugin and is read back by matching the owning plugin's name.
 */
package com.selbeza.randomitems;

import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomItemsCommandExecutor implements CommandExecutor {

    private JavaPlugin plugin;
    /**
     * Cooldown length in minutes; the constructor replaces the default of 60 with the config
     * value.
     */
    public int resetTime = 60;
    /**
     * Each entry is a numeric material ID, optionally followed by ":" and a data value, such as
     * "35" or "35:14".
     */
    public List<String> items;
    public int remainingTime = 0;
    public boolean debug = false;

    public RandomItemsCommandExecutor(JavaPlugin plugin) {
        this.plugin = plugin;
        resetTime = plugin.getConfig().getInt("MinutesTillNextUse");
        items = plugin.getConfig().getStringList("RandomItems");
        debug = plugin.getConfig().getBoolean("Debug");
        if (debug) {
            Iterator<String> itr = items.iterator();
            while (itr.hasNext()) {
                String element = itr.next();
                plugin.getLogger().info(element + " ");
            }
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd,
            String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("randomitems")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // A player with no stored time gets -1, so their first use always passes the time
                // check.
                if (getTimeTillNextKit(player) <= getCurrentTime()
                        || player.hasPermission("randomitems.bypass")) {
                    int size = items.size();
                    // Math.random() is in [0,1), so the index stays within 0..size-1; with 4
                    // items, 0.9 gives index 3.
                    int randomItem = (int) (Math.random() * size);
                    // The limit of 2 splits only at the first colon: "35:14" gives ["35","14"],
                    // and "35" gives just ["35"], so the data value stays 0.
                    String[] itemID = items.get(randomItem).split(":", 2);
                    if (debug) {
                        plugin.getLogger().info("the size is: " + size);
                    }
                    int materialID = Integer.parseInt(itemID[0].trim());
                    int materialData = 0;
                    // A material ID of 0 is refused here, and the player gets the invalid-ID
                    // message instead.
                    if (materialID != 0) {
                        if (itemID.length > 1) {
                            materialData = Integer.parseInt(itemID[1].trim());
                        }
                        if (materialData != 0) {
                            if (debug) {
                                plugin.getLogger().info("Setting material data to: " + materialData);
                            }
                        }

                        // The data value is narrowed to a byte, so only its low 8 bits reach the
                        // item.
                        ItemStack item = new ItemStack(materialID,
                                1,
                                (byte) materialData);
                        player.getInventory().addItem(item);
                        player.sendMessage(ChatColor.YELLOW + "You have recieved a random item!");
                        // Minutes become milliseconds: a resetTime of 60 sets the next use
                        // 3,600,000 ms from now.
                        setTimeTillNextKit(player, getCurrentTime() + resetTime * 60000);
                        if (debug) {
                            plugin.getLogger().info("The item given to user was: " + item.getType().name());
                            plugin.getLogger().info(" " + getTimeTillNextKit(player));
                        }
                    } else {
                        player.sendMessage("This is an invalid item ID. Contact a server admin to have them fix it.");
                    }

                } else {
                    if (getTimeTillNextKit(player) > getCurrentTime()) {
                        long timeRemaining = getTimeTillNextKit(player) - getCurrentTime();

                        long minutes = 0;
                        long hours = 0;

                        // Worked example: 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2
                        // min 5 s.
                        long seconds = timeRemaining / 1000;
                        if (seconds >= 60) {
                            minutes = seconds / 60;
                            seconds %= 60;
                            if (minutes >= 60) {
                                hours = minutes / 60;
                                minutes %= 60;
                            }
                        }
                        player.sendMessage(ChatColor.RED + "You must wait " + hours + " hour(s) " + minutes + " minute(s) " + seconds + " second(s) before getting your next item.");
                    }
                }

            } else {
                sender.sendMessage("This command can only be run by a player.");
            }
            // Returning true tells Bukkit the command was handled, even when the player was
            // refused or had to wait.
            return true;
        } else {
            return false;
        }
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    // Returns the stored next-use time set by this plugin, or -1 if none is present
    private long getTimeTillNextKit(Player player) {
        List<MetadataValue> values = player.getMetadata("RandomItmes.timeTillNextKit");
        for (MetadataValue value : values) {
            // Other plugins may store values under the same key, so only the value whose owning
            // plugin has this plugin's name counts.
            if (value.getOwningPlugin().getDescription().getName().equals(this.plugin.getDescription().getName()))
            {
                return value.asLong();
            }
        }
        return -1;
    }

    private void setTimeTillNextKit(Player player, long time) {
        // Setting metadata again for the same plugin replaces the earlier next-use time rather
        // than adding a second one.
        player.setMetadata("RandomItmes.timeTillNextKit", new FixedMetadataValue(this.plugin, time));
    }
}
