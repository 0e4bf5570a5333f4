/*
 * Prints the help page for the item subcommands. It adds a header, then one usage-and-description
 * line per registered item subcommand the sender is permitted to use, then a footer, and sends all
 * lines in order.
 */
package main.commands.subs.item;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpItemCommand implements SubCommand {

	private CommandManager commandmanager = CommandManager.getInstance();
	
	/**
	 * Only a description and usage are registered, with no permission key for help/item.
	 */
	public HelpItemCommand() {
		commandmanager.setDescription("help", "item", "§2List of all rpgwarp item commands!");
		commandmanager.setUsage("help", "item", "§6/rpgwarp item help");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> helpoutput = new ArrayList<String>();
		helpoutput.add("§8----------------------§6[§2RPGWarp §8-- §2Help§6]§8---------------------");
		helpoutput.add("§6You can use these commands instead of rpgwarp: §2warp");
		helpoutput.add("§6<> = needed [] = optional");
		// Walks the item registry in its order; the help entry passes by name, while each other
		// entry passes only if the sender holds its registered permission.
		for (String command : commandmanager.getRegistryList("item")) {
			if (command.equalsIgnoreCase("help") || RPGWarp.perm.has(sender, commandmanager.getPermission(command, "item")))
				helpoutput.add(commandmanager.getUsage(command, "item") + " §8- " + commandmanager.getDescription(command, "item"));
		}
		helpoutput.add("§8----------------------------------------------------------------");
		for (String s : helpoutput)
			sender.sendMessage(s);
	}

}
