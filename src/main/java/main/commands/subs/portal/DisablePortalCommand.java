/*
 * Handles the portal disable subcommand. It resolves the portal by ID and refuses if the portal is
 * already disabled. Otherwise it clears the enabled flag and rewrites that portal's entry in a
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

public class DisablePortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public DisablePortalCommand() {
		
		commandmanager.setDescription("disable", "portal", "§2Disables a portal!");
		commandmanager.setUsage("disable", "portal", "§6/rpgwarp portal disable <id>");
		commandmanager.setPermisson("disable", "portal", "rpgwarp.admin.portal.disable");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if (args.length == 3) {
			
			Portal portal = Portal.getPortal(args[2]);
			
			if (portal != null) {
				
				// Only an enabled portal gets past this check, so disabling twice gives the
				// already-disabled message instead of a second save.
				if(portal.isEnabled()) {
					
					YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
					
					// The flag is changed before serialize, so the entry stored under the portal's
					// ID carries the new state, and savePortal's boolean picks the success or
					// failure reply.
					portal.setEnabled(false);
					
					portalcfg.set(String.valueOf(portal.getID()), portal.serialize());
												
					if(portal.savePortal(portalcfg)) sender.sendMessage(plugin.prefix + "§2Disabled Portal §6" + portal.getID() + "§2!");
					else sender.sendMessage(plugin.prefix + "§4Couldn't disable Portal §6" + portal.getID() + "§4!");					
				} else sender.sendMessage(plugin.prefix + "§4This Portal is already disabled!");												
			} else sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("disable", "portal"));
	}
}
