/*
 * Handles the item removeline subcommand. It loads the warps file, finds the warp, requires it to
 * have a description, then converts the 1-based line number in the fourth argument into an index
 * and checks that index before asking the warp to drop that line. The checks run in that order, so
 * the first one that fails determines the message.
 */
package main.commands.subs.item;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RemovelineItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public RemovelineItemCommand() {
		commandmanager.setDescription("removeline", "item", "§2Removes a line from your personal description"
				+ " of the named warp item, displayed in the WarpInventory.");
		commandmanager.setUsage("removeline", "item", "§6/rpgwarp item removeline <warp> <number>");
		commandmanager.setPermisson("removeline", "item", "rpgwarp.admin.item.removeline");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Exactly four arguments: item, removeline, warp name and line number.
		if(args.length == 4) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				// The description check comes before the number is parsed, so a warp without a
				// description reports that even if the number is invalid.
				if(warp.hasDescription()) {
					if(RPGWarp.isNumeric(args[3])) {
						// The 1-based input is shifted down by one, so "3" becomes index 2 and "0"
						// becomes -1.
						int index = Integer.valueOf(args[3]) - 1;
						// A negative index is caught here before isinListRange is consulted.
						if(index >= 0 && warp.isinListRange(index)) {
							if(warp.removeLineFromPersonalDescription(index))
								sender.sendMessage(plugin.prefix + "§2Successfully removed line §6" + args[3] + " §2from your description!");
							else sender.sendMessage(plugin.prefix + "§4Couldn't remove line from your description!");
						}else sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a valid line number!");
					}else sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a number!");
				}else sender.sendMessage(plugin.prefix + "§4Warp §6" + warp.getName() + " §4has no description!");
			}else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("removeline", "item"));
	}

}
