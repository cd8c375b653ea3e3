package com.selbeza.randomitems;

import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class RIHandler {
	JavaPlugin plugin; 
	public int resetTime = Defaults.SECONDSTILLNEXTUSE;
	public List<String> items; 
	public List<String> worlds; 
	public int remainingTime = 0;
	public boolean debug = false;
	
	//Constructor
	public RIHandler(JavaPlugin plugin){
		this.plugin = plugin;
		resetTime = plugin.getConfig().getInt("SecondsTillNextUse");
		items = plugin.getConfig().getStringList("RandomItems");
		debug = plugin.getConfig().getBoolean("Debug");
		worlds = plugin.getConfig().getStringList("EnabledWorlds");
		if(debug){
			Iterator<String> itr = items.iterator();
			while (itr.hasNext()) {
				String element = itr.next();
	            plugin.getLogger().info(element + " ");
	        }
		}
	}
	
	public void GiveItem(Player player, int type, Chest chest){
		if((getTimeTillNextKit(player) > getCurrentTime() && !player.hasPermission("randomitems.bypass")) 
			|| !rightWorld(player)){
			if(getTimeTillNextKit(player) > getCurrentTime() && !player.hasPermission("randomitems.bypass")){
				long timeRemaining = getTimeTillNextKit(player) - getCurrentTime();
				long minutes = 0;
				long hours = 0;
				long seconds = timeRemaining/1000;
				if (seconds >= 60){
					minutes = seconds/60;
					seconds = seconds % 60;
					if (minutes >= 60){
						hours  = minutes/60;
						minutes = minutes % 60;
					}
				}
				player.sendMessage(ChatColor.RED + "You must wait " + hours + " hour(s) " + minutes + " minute(s) " + seconds + " second(s)" +  
						" before getting your next item.");
			}else if(!rightWorld(player)){
				player.sendMessage(ChatColor.RED + "You are not in a proper world to recieve items!");
			}else{
				player.sendMessage(ChatColor.RED + "This plugin has encountered an error. Give this response code to an admin: "
						+ ChatColor.AQUA + "RIH131");
			}

			
		}else{//get random item
			int size = items.size();
			int randomItem = (int)(Math.random()*size);
			String[] itemID = items.get(randomItem).split(":",2); //get a random item
			if (debug) plugin.getLogger().info("the size is: " + size);
			int materialID = Integer.parseInt(itemID[0].trim());
			int materialData = 0;
			if(materialID != 0) //an ID of 0 is treated as invalid
			{
				if(itemID.length > 1){
					materialData = Integer.parseInt(itemID[1].trim()); 
				}
				
				if(materialData != 0 && debug) plugin.getLogger().info("Setting material data to: " + materialData);
				
				ItemStack item = new ItemStack(materialID, 1, (byte)materialData); //create the ItemStack
				if(giveType(player, item, type, chest)){ //add to inventory
					player.sendMessage(ChatColor.AQUA + "You have recieved a random item!");
					setTimeTillNextKit(player, getCurrentTime() + resetTime*1000L);//set next use
				}
				if(debug){
					plugin.getLogger().info("The item given to user was: " + item.getType().name());
					plugin.getLogger().info(" " + getTimeTillNextKit(player));
				}
			}else{
				player.sendMessage(ChatColor.RED + "This is an invalid item ID. Contact a server admin to have them fix it.");
			}
		}
	}
	
	//Checks if this is the right world to be enabled
	private boolean rightWorld(Player player)
	{
		if (plugin.getConfig().getList("EnabledWorlds").contains(player.getWorld().getName())) {
			return true;
		}
		return false;
	}
	
	//Gives a random item without cooldown or permission checks
	public void giveFreeitem(Player player)
	{
		int size = items.size();
		int randomItem = (int)(Math.random()*size);
		String[] itemID = items.get(randomItem).split(":",2); //get a random item
		if (debug) plugin.getLogger().info("the size is: " + size);
		int materialID = Integer.parseInt(itemID[0].trim());
		int materialData = 0;
		if(materialID != 0) //an ID of 0 is treated as invalid
		{
			if(itemID.length > 1){
				materialData = Integer.parseInt(itemID[1].trim()); 
			}
			
			if(materialData != 0 && debug) plugin.getLogger().info("Setting material data to: " + materialData);
			
			ItemStack item = new ItemStack(materialID, 1, (byte)materialData); //create the ItemStack
			player.getInventory().addItem(item); //adds the item to the user inventory
			player.sendMessage(ChatColor.AQUA + "You have recieved a random item!");
		}
	}
	
	//Check to see what kind of permissions the player has and add the item if proper
	private boolean giveType(Player player, ItemStack item, int type, Chest chest){
		if(type == 1 && player.hasPermission("randomitems.use.command"))
		{
			player.getInventory().addItem(item); //adds the item to the user inventory
			return true;
		}else if(type == 2 && player.hasPermission("randomitems.use.sign")){
			player.getInventory().addItem(item); //adds the item to the user inventory
			return true;
		}else if(type == 3 && player.hasPermission("randomitems.use.chest"))
		{
			int random = (int)(Math.random() * 27);
            if (chest.getInventory().getItem(random) == null) chest.getInventory().setItem(random, item);
            else chest.getInventory().addItem(item); //keeps what the chest already holds
			return true;
		}else{
			player.sendMessage(ChatColor.RED + "You do not have access to this recievement method.");
			return false;
		}
	}
	
	public void resetTime(Player player){
		setTimeTillNextKit(player, 0);
	}
	
	public long getCurrentTime() { //get the current Java time
		return System.currentTimeMillis();
	}
	
	//getting and setting time metadata
	private long getTimeTillNextKit(Player player){
		List<MetadataValue> values = player.getMetadata("RandomItems.timeTillNextKit");
		   for(MetadataValue value : values){
			   if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
			      return value.asLong();
			   }
		   }
		   return -1;
	}
	private void setTimeTillNextKit(Player player, long time){
		// Set the metadata for the player
		player.setMetadata("RandomItems.timeTillNextKit", new FixedMetadataValue(plugin, time));
	}
	
}
