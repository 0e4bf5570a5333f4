/*
 * Handles the portal fill subcommand. It resolves the portal by ID, then checks that the fourth
 * argument is a number and a known numeric material ID. It then sets every block in the portal's
 * region to that type. Nothing is written to the portals file; only the blocks in the world
 * change.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.Region;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class FillPortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public FillPortalCommand() {
		
		commandmanager.setDescription("fill", "portal", "§2Fills a Portal with the given Material!");
		commandmanager.setUsage("fill", "portal", "§6/rpgwarp portal fill <id> <typeid>");
		commandmanager.setPermisson("fill", "portal", "rpgwarp.admin.portal.fill");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if (args.length == 4) {
			
			Portal portal = Portal.getPortal(args[2]);
			
			if (portal != null) {
				
				// isNumeric guards Integer.valueOf. A null from getMaterial rejects numbers that
				// name no material, and each case has its own message.
				if (RPGWarp.isNumeric(args[3])) {
					
					int typeid = Integer.valueOf(args[3]);
					
					Material mat = Material.getMaterial(typeid);
					
					if (mat != null) {
						
						Region region = portal.getRegion();
						
						for (Block b : region.blockList()) {
							
							// The false argument skips physics updates, so placed blocks such as
							// liquids stay as set instead of flowing or breaking.
							b.setTypeId(typeid, false);
							
						}											
					
					} else sender.sendMessage(plugin.prefix + "§6" + typeid + " §4isn't a valid material id!");					
				} else sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a number!");																							
			} else sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("fill", "portal"));
	}
}
