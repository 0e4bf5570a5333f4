/*
 * Handles the portal enable subcommand. It resolves the portal by ID and refuses if the portal is
 * already enabled. Otherwise it sets the enabled flag and rewrites that portal's entry in a
 * freshly loaded portals file.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class EnablePortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public EnablePortalCommand() {
		
		commandmanager.setDescription("enable", "portal", "§2Enables a portal!");
		commandmanager.setUsage("enable", "portal", "§6/rpgwarp portal enable <id>");
		commandmanager.setPermisson("enable", "portal", "rpgwarp.admin.portal.enable");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if (args.length == 3) {
			
			Portal portal = Portal.getPortal(args[2]);
			
			if (portal != null) {
				
				// Only a disabled portal gets past this check, so enabling twice gives the
				// already-enabled message instead of a second save.
				if(!portal.isEnabled()) {
					
					YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
					
					// The flag is changed before serialize, so the entry stored under the portal's
					// ID carries the new state, and savePortal's boolean picks the success or
					// failure reply.
					portal.setEnabled(true);
					
					portalcfg.set(String.valueOf(portal.getID()), portal.serialize());
												
					if(portal.savePortal(portalcfg)) sender.sendMessage(plugin.prefix + "§2Enabled Portal §6" + portal.getID() + "§2!");
					else sender.sendMessage(plugin.prefix + "§4Couldn't enable Portal §6" + portal.getID() + "§4!");					
				} else sender.sendMessage(plugin.prefix + "§4This Portal is already enabled!");												
			} else sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("enable", "portal"));
	}
}
