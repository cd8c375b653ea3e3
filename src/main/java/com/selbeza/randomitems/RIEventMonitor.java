/*
 * Turns chest clicks and sign clicks into RIHandler item grants, and formats new signs that carry
 * the configured phrase. The constructor reads the sign and chest switches and the phrase from
 * config once, registers this listener, and builds the handler that every grant goes through. A
 * chest click asks for delivery type 3 with the clicked chest. A sign click whose first line
 * contains the phrase asks for type 2.
 */
package com.selbeza.randomitems;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class RIEventMonitor implements Listener {

	private JavaPlugin plugin; 
	private RIHandler handler;
	boolean signEnabled = true;
	boolean chestEnabled = true;
	String signPhrase = "[Random Items]";
	
	
	//Constructor
	public RIEventMonitor(JavaPlugin plugin) {
		this.plugin = plugin;
		// Read only here, so config edits made after construction are not seen by this listener.
		signEnabled = plugin.getConfig().getBoolean("EnableSign");
		chestEnabled = plugin.getConfig().getBoolean("EnableChest");
		signPhrase = plugin.getConfig().getString("SignPhrase");
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		handler = new RIHandler(plugin);
	}	
	
 	//Chest or sign special events
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent  event) {
    	// Clicks on air carry no block, and returning here keeps the later getType calls from
    	// failing on null.
    	if (event.getClickedBlock() == null){
    		return;
    	}
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK
        		&& event.getClickedBlock().getType().toString().equalsIgnoreCase("chest") && chestEnabled) {
            BlockState state = event.getClickedBlock().getState();
        	if (state instanceof Chest){
        		Chest chest = (Chest)state;
        		handler.GiveItem(event.getPlayer(), 3, chest);
        	}
        } else if((event.getClickedBlock().getType() == Material.SIGN_POST || event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN) && signEnabled) {
        	BlockState state = event.getClickedBlock().getState();
    		if (state instanceof Sign){
    			Sign sign = (Sign)state;
    			if(sign.getLine(0).contains(signPhrase)){
    				// The click is cancelled whenever the phrase matches, even if the handler
    				// refuses the item because of cooldown, world or permission.
    				handler.GiveItem(event.getPlayer(), 2, null);
            		event.setCancelled(true); 
    			}
    		}
    	}
    }
    
  //Sign creation event
    @EventHandler
	public void onSignChange(SignChangeEvent event) {
		Player player = event.getPlayer();
		if (event.getLine(0).contains(signPhrase) && player.hasPermission("randomitems.make.sign")) {
			// The whole first line is replaced with the coloured phrase, and the colour prefix
			// still passes the contains check on later clicks.
			event.setLine(0, ChatColor.BLUE + signPhrase);
			player.sendMessage(ChatColor.AQUA + "You have created a Random Items Sign!");
		} else if (event.getLine(0).contains(signPhrase)) {
			player.sendMessage(ChatColor.RED
					+ "Where you trying to create a Random Items Sign? If so, you lack the permission to do so.");
		}
	}
}
