/*
 * Handles four commands and a join listener for a server plugin that shows details about online
 * players, opens their inventories and lets players hide themselves. The toggled list of names is
 * the shared state: the hide branch of onCommand adds or removes the sender's name and hides or
 * shows them to everyone online, and onJoin reads the same list so each newcomer gets the same
 * view. Which info lines are printed, and whether spyinv works, depend on boolean keys in the
 * plugin config, which onEnable writes with defaults first.
 */
package me.SydeNex.PlayerSpy;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerSpy extends JavaPlugin implements Listener{
	public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Holds player names, not Player objects, of everyone currently hidden; nothing shown here
     * writes it to the config, and onDisable does not clear it, so it survives the disable and
     * enable done by /spyadmin reload.
     */
    public List<String> toggled = new ArrayList<String>();


public void onDisable(){
	PluginDescriptionFile pdfFile = this.getDescription();
	// Reloading reads the file from disk before saving, so the save writes back what the file
	// already held rather than unsaved in-memory changes.
	this.reloadConfig();
	this.saveConfig();
		this.logger.info("[" + pdfFile.getName() + "]" + " Has Been Disabled!");
}
public void onEnable(){
	PluginDescriptionFile pdfFile = this.getDescription();
	
	// Writes the bundled default config only when no file exists yet, so edits an admin has made
	// are kept.
	this.saveDefaultConfig();
	this.saveConfig();
	// Without this registration onJoin never runs, and hidden players would stay visible to anyone
	// who joins after they hid.
	this.getServer().getPluginManager().registerEvents(this, this);
		this.logger.info("[" + pdfFile.getName() + "]" + " Version: " + pdfFile.getVersion() + " Has Been Enabled!");

	}
@EventHandler
public void onJoin(PlayerJoinEvent event){
	Player joined = event.getPlayer();
	// Two separate checks per online player: a hidden online player is hidden from the newcomer,
	// and a hidden newcomer is hidden from each online player. For example, if A is hidden and B
	// joins, B.hidePlayer(A) runs.
	for (Player online : Bukkit.getOnlinePlayers()) {
		if (toggled.contains(online.getName())) {
			joined.hidePlayer(online);
		}
		if (toggled.contains(joined.getName())) {
			online.hidePlayer(joined);
		}
	}
}
/**
 * Each command block returns true once it has handled the command; returning false falls through
 * to the end, which makes Bukkit show the command's usage text.
 */
public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("spy")) {
			// The help lines need both the info permission and no arguments.
			if (sender.hasPermission("playerspy.spy.info") && args.length == 0) {
				sender.sendMessage(ChatColor.AQUA + "----- PlayerSpy - Help -----");
				sender.sendMessage(ChatColor.GOLD + "/spyhelp " + ChatColor.DARK_BLUE + "- Shows PlayerSpy commands");
				sender.sendMessage(ChatColor.GOLD + "/spyadmin " + ChatColor.DARK_BLUE+ "- Admin commands for PlayerSpy");
				sender.sendMessage(ChatColor.GOLD + "/spy hide " + ChatColor.DARK_BLUE+ "- Hides the player from all players!");
				sender.sendMessage(ChatColor.GOLD + "/spy <Player> " + ChatColor.DARK_BLUE+ "- Gets a players info");
				sender.sendMessage(ChatColor.GOLD + "/spyinv <Player> " + ChatColor.DARK_BLUE+ "- Shows specified players inventory");
			return true;	
				}
			// Exactly one argument is accepted; "hide" is matched case-insensitively, so "/spy
			// Hide" toggles visibility instead of looking up a player with that name.
			if (args.length == 1) {
				
				if (args[0].equalsIgnoreCase("hide")) {
							if (!sender.hasPermission("playerspy.spy.hide")){
								sender.sendMessage("[PlayerSpy] You do not have permission for this command!");
							return true;	
							}
							
							if (sender instanceof Player){
									Player hidesubject = (Player) sender;
									// The hidden case returns, so the unhidden check below only
									// runs when the sender was not yet in the list, making the
									// command a toggle.
									if (toggled.contains(hidesubject.getName())) {
									// Players online right now are told here; onJoin tells those who
									// join later.
									for (Player online : Bukkit.getOnlinePlayers()) {
							    		online.showPlayer(hidesubject);
							    					}
									toggled.remove(hidesubject.getName());
									hidesubject.sendMessage(ChatColor.GREEN +"You are now visible!");
									return true;
									}
										
									if (!toggled.contains(hidesubject.getName())) {
									for (Player online : Bukkit.getOnlinePlayers()) {
							    				online.hidePlayer(hidesubject);
								    					}
									toggled.add(hidesubject.getName());
									hidesubject.sendMessage(ChatColor.GREEN + "You are no longer visible!");
									return true;
									}
									}
							else {
							sender.sendMessage("Sorry, this command may only be completed in-game!");
									}
								// Reached only for non-player senders, since both in-game branches
								// return earlier.
								return true;
							}
				
				
				if (! args[0].equalsIgnoreCase("hide")) {
				
					if (sender.hasPermission("playerspy.spy.info")) {
						
						Player targetPlayer = Bukkit.getPlayer(args[0]);
						
						// Bukkit.getPlayer gives null when no online player matches the name, so
						// offline targets get a message instead of a failure below.
						if (targetPlayer == null) {
							sender.sendMessage(ChatColor.RED + args[0] + " is not currently online!");
							return true;
						}
						
						String RealName = targetPlayer.getName();
						String DisplayName = targetPlayer.getDisplayName();
						GameMode GM = targetPlayer.getGameMode();
						int Hunger = targetPlayer.getFoodLevel();
						int Health = targetPlayer.getHealth();
						boolean flying = targetPlayer.isFlying();
						boolean op = targetPlayer.isOp();
						int XP = targetPlayer.getTotalExperience();
						int XPL = targetPlayer.getLevel();
						InetSocketAddress IP = targetPlayer.getAddress();
						ItemStack InHandItem = targetPlayer.getItemInHand();
						int EntityID = targetPlayer.getEntityId();
					
						// The header is always sent; each following line appears only when its
						// config key is true, and getBoolean treats a missing key as false. Keys
						// such as "Fly Check" must match the config spelling exactly, spaces
						// included.
						sender.sendMessage(ChatColor.AQUA + "----- PlayerSpy - " + DisplayName + " -----");		

						if (getConfig().getBoolean("RealName")) {
		                sender.sendMessage(ChatColor.BLUE + "Real Name: " + RealName);
							}
						if (getConfig().getBoolean("DisplayName")) {
		                sender.sendMessage(ChatColor.BLUE + "Display Name: " + DisplayName);
							}
						if (getConfig().getBoolean("GameMode")) {
		                sender.sendMessage(ChatColor.BLUE + "Gamemode: " + GM);
							}
						if (getConfig().getBoolean("Hunger")) {
		                // Hunger and health are shown against a fixed 20, so a food level of 14
		                // prints "Hunger: 14/20".
		                sender.sendMessage(ChatColor.BLUE + "Hunger: " + Hunger + "/20");
							}
						if (getConfig().getBoolean("Health")) {
		                sender.sendMessage(ChatColor.BLUE + "Health: " + Health + "/20");
							}
						if (getConfig().getBoolean("Fly Check")) {
		                sender.sendMessage(ChatColor.BLUE + "Flying: " + flying);
							}
						if (getConfig().getBoolean("Op Check")) {
		                sender.sendMessage(ChatColor.BLUE + "Operator: " + op);
							}
						if (getConfig().getBoolean("XP")) {
		                sender.sendMessage(ChatColor.BLUE + "XP: " + XP);
							}
						if (getConfig().getBoolean("XP Level")) {
		                sender.sendMessage(ChatColor.BLUE + "XP Level: " + XPL);
							}
						if (getConfig().getBoolean("IP")) {
		                // Prints the InetSocketAddress string, which includes the port as well as
		                // the address.
		                sender.sendMessage(ChatColor.BLUE + "IP: " + IP);
							}
						if (getConfig().getBoolean("CurrentItemInHand")) {
		                sender.sendMessage(ChatColor.BLUE + "ItemInHand: " + InHandItem);
							}
						if (getConfig().getBoolean("EntityID")) {
		                sender.sendMessage(ChatColor.BLUE + "Entity ID: " + EntityID);
							}
					
		            return true;
					}
					else {
						sender.sendMessage("[PlayerSpy] You do not have permission for this command!");
						return true;
					}
				}
			
				
				
			}
		
			
		}
		
		// Checks run in this order: permission, in-game sender, argument count, the
		// allowInventoryShow config flag, then whether the target is online.
		if (cmd.getName().equalsIgnoreCase("spyinv")) {
			if (!sender.hasPermission("playerspy.spy.inv")) {
				sender.sendMessage(ChatColor.RED + "[PlayerSpy] You do not have permission for this command!");
				return true;
			} else {
				
				if (!(sender instanceof Player)){
					sender.sendMessage(ChatColor.RED + "This command may only be completed in-game");
				return true;
					}
				
				if  (sender instanceof Player) {   
				if (args.length == 0) {
					sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GOLD + "/" + "spyinv <player>");
				return true;
					}
				if (args.length == 1) {
					Player iPlayer = sender.getServer().getPlayer(args[0]);
					Player player = (Player) sender;
					
				// When the config flag is false the command returns false, so the sender sees the
				// usage text rather than a permission message; two or more arguments do the same.
				if (getConfig().getBoolean("spyinv.allowInventoryShow")) {
				if (iPlayer == null) {
					sender.sendMessage(ChatColor.RED + args[0] + " is not currently online!");
					return true;
				}
		        PlayerInventory invplayer = iPlayer.getInventory();
		        // Opens the target's own inventory object for the sender rather than a snapshot of
		        // it.
		        player.openInventory(invplayer);
				}
				else {

					return false;
				}
				}
				else {
					return false;
				}
				}
					return true;	
				}
			}
		
		
		// Prints the same lines as /spy with no arguments, but under its own command name.
		if (cmd.getName().equalsIgnoreCase("spyhelp")) {
			if (sender.hasPermission("playerspy.spy.info")) {
				sender.sendMessage(ChatColor.AQUA + "----- PlayerSpy - Help -----");
				sender.sendMessage(ChatColor.GOLD + "/spyhelp " + ChatColor.DARK_BLUE + "- Shows PlayerSpy commands");
				sender.sendMessage(ChatColor.GOLD + "/spyadmin " + ChatColor.DARK_BLUE+ "- Admin commands for PlayerSpy");
				sender.sendMessage(ChatColor.GOLD + "/spy hide " + ChatColor.DARK_BLUE+ "- Hides the player from all players!");
				sender.sendMessage(ChatColor.GOLD + "/spy <Player> " + ChatColor.DARK_BLUE+ "- Gets a players info");
				sender.sendMessage(ChatColor.GOLD + "/spyinv <Player> " + ChatColor.DARK_BLUE+ "- Shows specified players inventory");
				
			} else {
				sender.sendMessage("[PlayerSpy] You do not have permission for this command!");
				return true;
		
			}
			return true;
		}
		
		
	    if(cmd.getName().equalsIgnoreCase("spyadmin")){
	    	// The permission check wraps every subcommand; one argument other than help or reload,
	    	// or two or more arguments, falls through to return false.
	    	if (sender.hasPermission("playerspy.spy.admin")) {
	        if(args.length == 0){
	            sender.sendMessage(ChatColor.AQUA + "-----PlayerSpy Admin - Help -----");
	            sender.sendMessage(ChatColor.GOLD + "/spyadmin help " + ChatColor.DARK_BLUE+ "- Shows this help page");
				sender.sendMessage(ChatColor.GOLD + "/spyadmin reload " + ChatColor.DARK_BLUE+ "- Reloads the plugin");
				return true;	
			}
		
	        if(args.length == 1){
	            if(args[0].equalsIgnoreCase("help")){
	            	sender.sendMessage(ChatColor.AQUA + "-----PlayerSpy Admin - Help -----");
		            sender.sendMessage(ChatColor.GOLD + "/spyadmin help " + ChatColor.DARK_BLUE+ "- Shows this help page");
					sender.sendMessage(ChatColor.GOLD + "/spyadmin reload " + ChatColor.DARK_BLUE+ "- Reloads the plugin");
					return true;	
	            }
	        
	        
	            if(args[0].equalsIgnoreCase("reload")){
	           	// The description is read before disabling so its version is still at hand for the
	           	// final message.
	           	PluginDescriptionFile pdfFile = this.getDescription();
	           	PluginManager pm = this.getServer().getPluginManager();
					sender.sendMessage(ChatColor.GREEN +"PlayerSpy is now reloading");
					// onDisable reloads the config once more and saves it, so the file on disk is
					// what the re-enabled plugin uses.
					this.reloadConfig();
					// Disabling runs onDisable and enabling runs onEnable, so the config is saved
					// and the enable message is logged.
					pm.disablePlugin(this);
					pm.enablePlugin(this);
					sender.sendMessage(ChatColor.GREEN + "PlayerSpy " + pdfFile.getVersion() + " Reloaded");
					return true;
	        
			}
	      }
		}
	else
	{sender.sendMessage("[PlayerSpy] You do not have permission for this command!");
	return true;
	}	
	    }
		
		// Reached for command names not handled above and for branches that did not return, such
		// as /spy with two arguments.
		return false;
		
	}
}
