/*
 * Builds and sends the help listing for the portal group. It writes a fixed header, then one
 * usage-and-description line per registered portal subcommand the sender may use, then a footer.
 */
package main.commands.subs.portal;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpPortalCommand implements SubCommand {
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public HelpPortalCommand() {
		
		commandmanager.setDescription("help", "portal", "§2List of all rpgwarp portal commands!");
		commandmanager.setUsage("help", "portal", "§6/rpgwarp portal help");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		List<String> helpoutput = new ArrayList<String>();
		
		helpoutput.add("§8----------------------§6[§2RPGWarp §8-- §2Help§6]§8---------------------");
		helpoutput.add("§6You can use these commands instead of rpgwarp: §2warp");
		helpoutput.add("§6<> = needed [] = optional");
		
		// Lines follow the order returned by getRegistryList for the portal group.
		for (String command : commandmanager.getRegistryList("portal")) {
		
			// help is always listed because its constructor registers no permission. Every other
			// entry needs the sender to hold its registered permission through RPGWarp.perm.
			if (command.equalsIgnoreCase("help") || RPGWarp.perm.has(sender, commandmanager.getPermission(command, "portal"))) {
				
				helpoutput.add(commandmanager.getUsage(command, "portal") + " §8- " + commandmanager.getDescription(command, "portal"));
			
			}								
		}
		
		helpoutput.add("§8----------------------------------------------------------------");
		
		// The collected lines are sent one message each, in the order they were added.
		for (String s : helpoutput) {
			sender.sendMessage(s);
		}
		
	}
}
