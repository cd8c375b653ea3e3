package com.selbeza.randomitems;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

//Main Class for Plugin: Called by Bukkit
public class RandomItems extends JavaPlugin {

	public void onEnable() {
		 //Create/Reads Configuration File
         saveDefaultConfig();
         // Grab the console sender
         Server server = this.getServer();
         ConsoleCommandSender console = server.getConsoleSender();
         // Send message when plugin is enabled
         console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] ---------------------------------");
         console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] Plugin has been enabled");
         console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] ---------------------------------");
         console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] Version: " + this.getDescription().getVersion());
         console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] ---------------------------------");
         checkConfig();
         getCommand("randomitems").setExecutor(new RandomItemsCommandExecutor(this));
         new RIEventMonitor(this); //registers the sign and chest listeners
	}
	
	@Override
	public void onDisable() {
		// Grab the console sender
        Server server = this.getServer();
        ConsoleCommandSender console = server.getConsoleSender();
        // Send message when plugin is disabled
        console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] ---------------------------------");
        console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] Plugin has been disabled");
        console.sendMessage(ChatColor.BLUE + "[" + this.getName() + "] ---------------------------------");
	}

	//Runs through the config file and checks each item.
    //Will fill in values if they are missing and log what the default values are
    public void checkConfig(){
 	   //Tells what the missing value is as well as prints the default value
	   String msg = ChatColor.AQUA + " not set - defaulting to recommended value (";
	   //Only used if an improper constant was found
	   String msg2 = ChatColor.AQUA + " Improper value - defaulting to recommended value (";
 	   
 	   if(!getConfig().isSet("SecondsTillNextUse")){
 		   	getLogger().info("SecondsTillNextUse" + msg + Defaults.SECONDSTILLNEXTUSE + ")");
			getConfig().set("SecondsTillNextUse", Defaults.SECONDSTILLNEXTUSE);
 	   }else{ //tests if the seconds value is too much or little
 		   int seconds = getConfig().getInt("SecondsTillNextUse");
 		   if(seconds < 0 || seconds > 8640000){ //if value is negative or over 100 days, set to default
 			   getLogger().info("Either SecondsTillNextUse was below or zero or set over 100 days. This is most likely incorrect."); 
 			    getLogger().info(msg2 + Defaults.SECONDSTILLNEXTUSE + ")");
 				getConfig().set("SecondsTillNextUse", Defaults.SECONDSTILLNEXTUSE);
 		   }
 	   }
 	   
	   if(!getConfig().isSet("EnabledWorlds")){
		   	getLogger().info("EnabledWorlds not found, Randomitems will not work unless a world is defined. " +
		   			"To disbale RandomItems, define a non-existant world.");
			getConfig().set("EnabledWorlds", Arrays.asList("world"));
	   }	   
	   
	   if(!getConfig().isSet("EnableCommand")){
		   	getLogger().info("EnableCommand" + msg + Defaults.ENABLECOMMAND + ")");
			getConfig().set("EnableCommand", Defaults.ENABLECOMMAND);
	   }
	   
	   if(!getConfig().isSet("EnableSign")){
		   	getLogger().info("EnableSign" + msg + Defaults.ENABLESIGN + ")");
			getConfig().set("EnableSign", Defaults.ENABLESIGN);
	   }
	   
	   if(!getConfig().isSet("EnableChest")){
		   	getLogger().info("EnableChest" + msg + Defaults.ENABLECHEST + ")");
			getConfig().set("EnableChest", Defaults.ENABLECHEST);
	   }
	   
	   //Check if name of sign phrase is too long
	   if (getConfig().isSet("SignPhrase") && getConfig().getString("SignPhrase").length() > 15){
		  getLogger().info("SignPhrase may be too long. Try coming up with a shorter name.");
	   }  	   
	   
	   if(!getConfig().isSet("SignPhrase")){
		   	getLogger().info("SignPhrase" + msg + "[Random Items] )");
			getConfig().set("SignPhrase", "[Random Items]");
	   }
	   
	   if(!getConfig().isSet("RandomItems")){
		   	getLogger().info("RandomItems not found, Randomitems will not work unless items are added.");
			getConfig().set("RandomItems", Arrays.asList("1"));
	   }

    }
}
