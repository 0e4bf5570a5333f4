/*
 * Handles the portal link subcommand. It resolves the portal by ID from args[2] and the warp by
 * name from args[3] in a freshly loaded warps file. It then points the portal at that warp and
 * rewrites the portal's entry in the portals file.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class LinkPortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public LinkPortalCommand() {
		
		commandmanager.setDescription("link", "portal", "§2Links a portal to a Warp!");
		commandmanager.setUsage("link", "portal", "§6/rpgwarp portal link <id> <warp>");
		commandmanager.setPermisson("link", "portal", "rpgwarp.admin.portal.link");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// Exactly four arguments are needed: the two command words, the portal ID and the warp
		// name; anything else gets the usage line.
		if (args.length == 4) {
			
			Portal portal = Portal.getPortal(args[2]);
			
			if (portal != null) {
				
				YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
				
				Warp warp = Warp.getWarp(args[3], warpcfg);
				
				// The portal is looked up before the warp, so an unknown portal is reported even
				// when the warp name is also wrong.
				if (warp != null) {				
					
					YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
					
					// setWarp runs before serialize, so the entry stored under the portal's ID
					// holds the new warp when savePortal writes it.
					portal.setWarp(warp);
					
					portalcfg.set(String.valueOf(portal.getID()), portal.serialize());
												
					if(portal.savePortal(portalcfg)) sender.sendMessage(plugin.prefix + "§2Linked Portal §6" + portal.getID() + " §2to Warp §6" + warp.getName() + "§2!");
					else sender.sendMessage(plugin.prefix + "§4Couldn't link Portal §6" + portal.getID() + " §4to Warp §6" + warp.getName() + "§4!");					
				} else sender.sendMessage(plugin.prefix + "§4This Warp doesn't exist or its data is corrupt!");												
			} else sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("link", "portal"));
	}
}
