/*
 * Shows the command help. On construction it stores the text for its own 'help' entry in the
 * shared CommandManager. When run, it builds a list of lines from the usage and description each
 * registered command stored there, then sends them to the sender one by one. Lines for other
 * commands appear only if the sender holds the permission those commands registered.
 */
package main.commands.subs;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpCommand implements SubCommand {
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public HelpCommand(){
		commandmanager.setDescription("help", "", "§2List of all rpgwarp commands!");
		commandmanager.setUsage("help", "", "§6/rpgwarp help");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> helpoutput = new ArrayList<String>();
		helpoutput.add("§8----------------------§6[§2RPGWarp §8-- §2Help§6]§8---------------------");
		helpoutput.add("§6You can use these commands instead of rpgwarp: §2warp");
		helpoutput.add("§6<> = needed [] = optional");
		helpoutput.add("§6/rpgwarp §8- §2Basic information about the plugin.");
		// The sign, item and portal help entries are kept as sub-keys under 'help' and are listed
		// for every sender, with no permission check.
		helpoutput.add(commandmanager.getUsage("help", "sign") + " §8- " + commandmanager.getDescription("help", "sign"));
		helpoutput.add(commandmanager.getUsage("help", "item") + " §8- " + commandmanager.getDescription("help", "item"));
		helpoutput.add(commandmanager.getUsage("help", "portal") + " §8- " + commandmanager.getDescription("help", "portal"));
		for(String command:commandmanager.getRegistryList("")){
			// 'help' registers no permission, so it is listed before any permission lookup.
			if(command.equalsIgnoreCase("help")){
				helpoutput.add(commandmanager.getUsage(command, "") + " §8- " + commandmanager.getDescription(command, ""));
				continue;
			}
			if(RPGWarp.perm.has(sender, commandmanager.getPermission(command, ""))){
				helpoutput.add(commandmanager.getUsage(command, "") + " §8- " + commandmanager.getDescription(command, ""));
				continue;
			}
		}
		helpoutput.add("§8----------------------------------------------------------------");
		for(String s:helpoutput){
			sender.sendMessage(s);
		}
	}
}
