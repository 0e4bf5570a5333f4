/*
 * Builds a help page for the sign command group: a header, one usage-and-description line per
 * registered sign subcommand the sender may use, and a footer. The lines are sent one at a time.
 * The command takes no arguments.
 */
package main.commands.subs.sign;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpSignCommand implements SubCommand {
	private CommandManager commandmanager = CommandManager.getInstance();
	
	
	/**
	 * No permission is registered for help, unlike the other sign commands.
	 */
	public HelpSignCommand(){
		commandmanager.setDescription("help", "sign", "§2List of all rpgwarp sign commands!");
		commandmanager.setUsage("help", "sign", "§6/rpgwarp sign help");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> helpoutput = new ArrayList<String>();
		helpoutput.add("§8----------------------§6[§2RPGWarp §8-- §2Help§6]§8---------------------");
		helpoutput.add("§6You can use these commands instead of rpgwarp: §2warp");
		helpoutput.add("§6<> = needed [] = optional");
		// Entries appear in the order getRegistryList("sign") returns them.
		for(String command : commandmanager.getRegistryList("sign")){
			// The help entry is always shown, since it has no registered permission; every other
			// entry needs the sender to hold the node stored for it.
			if(command.equalsIgnoreCase("help") || RPGWarp.perm.has(sender, commandmanager.getPermission(command, "sign"))){
				helpoutput.add(commandmanager.getUsage(command, "sign") + " §8- " + commandmanager.getDescription(command, "sign"));  				
			}
		}
		helpoutput.add("§8----------------------------------------------------------------");
		for(String s : helpoutput){
			sender.sendMessage(s);
		}

	}
}
