/*
 * Handles the portal delete subcommand. The ID in args[2] is resolved through Portal.getPortal,
 * and the portal's own delete call does the removal, with its boolean choosing the reply.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DeletePortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public DeletePortalCommand() {
		
		commandmanager.setDescription("delete", "portal", "§2Deletes a Portal!");
		commandmanager.setUsage("delete", "portal", "§6/rpgwarp portal delete <id>");
		commandmanager.setPermisson("delete", "portal", "rpgwarp.admin.portal.delete");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// There is no player check, so the console can run this. args must hold exactly the two
		// command words plus the ID, or the usage line is sent.
		if (args.length == 3) {
			
			Portal portal = Portal.getPortal(args[2]);
			
			if (portal != null) {
				
				if(portal.delete()) sender.sendMessage(plugin.prefix + "§2Deleted Portal §6" + portal.getID() + "§2!");
				else sender.sendMessage(plugin.prefix + "§4Couldn't delete Portal §6" + portal.getID() + "§4!");
								
				} else sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");
		} else sender.sendMessage(plugin.prefix + commandmanager.getUsage("delete", "portal"));
	}
}
