/*
 * Handles the portal create subcommand. A player names a warp, and the code looks that warp up in
 * a freshly loaded warps file. It then builds a region from the player's two selected corners,
 * wraps region and warp in a new Portal with an ID from determinePortalID, and writes it to the
 * portals file. Each step has its own failure message, checked in that order.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.Region;
import main.RegionSelector;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CreatePortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	/**
	 * Registers description, usage and permission under the create/portal pair, so CommandManager
	 * can show them in help and usage replies.
	 */
	public CreatePortalCommand() {
		
		commandmanager.setDescription("create", "portal", "§2Creates a new portal, defined by two corners you have to set before!");
		commandmanager.setUsage("create", "portal", "§6/rpgwarp portal create <warp>");
		commandmanager.setPermisson("create", "portal", "rpgwarp.admin.portal.create");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// Non-players are rejected first, since the region is looked up by the sender's player
		// name.
		if (!(sender instanceof Player)) {
			sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
		} else if (args.length == 3) {
			
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			
			Warp warp = Warp.getWarp(args[2], warpcfg);
			
			if (warp != null) {
				
				Region region = RegionSelector.createRegion(((Player) sender).getName());
				
				// A null region is reported as missing corners or as corners in two different
				// worlds.
				if (region != null) {			
					
					YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
					
					Portal portal = new Portal(Portal.determinePortalID(), region, warp);
					
					// The serialized portal is stored under its ID as key before savePortal gets
					// the config, and the boolean it returns picks the reply.
					portalcfg.set(String.valueOf(portal.getID()), portal.serialize());
												
					if(portal.savePortal(portalcfg)) sender.sendMessage(plugin.prefix + "§2Successfully created portal connected to warp §6" + warp.getName() + "§2, Portal ID: §6" + portal.getID() + "§2!");
					else sender.sendMessage(plugin.prefix + "§4Couldn't create portal!");
									
				} else sender.sendMessage(plugin.prefix + "§4You have to set 2 positions and they have to be in the same world!");
			} else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("create", "portal"));
	}
}
