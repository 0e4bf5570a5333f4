/*
 * Handles the item insertline subcommand. It loads the warps file, finds the warp, turns the
 * 1-based line number from the fourth argument into an index, checks it against the warp's
 * description, and joins the remaining arguments into the text to insert. Each check that fails
 * has its own message, and the warp's boolean return decides the final reply.
 */
package main.commands.subs.item;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class InsertlineItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public InsertlineItemCommand() {
		commandmanager.setDescription("insertline", "item", "§2Inserts a line to your personal description"
				+ " of the named warp item, displayed in the WarpInventory.");
		commandmanager.setUsage("insertline", "item", "§6/rpgwarp item insertline <warp> <number> <text>");
		commandmanager.setPermisson("insertline", "item", "rpgwarp.admin.item.insertline");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Five or more arguments: item, insertline, warp, number and at least one word of text.
		if(args.length >= 5) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				// The number is checked with isNumeric before parsing, so a non-numeric argument
				// gets its own message instead of reaching Integer.valueOf.
				if(RPGWarp.isNumeric(args[3])) {
					// Users count lines from 1, so "2" becomes index 1; "0" becomes -1.
					int index = Integer.valueOf(args[3]) - 1;
					// The index >= 0 test rejects a line number of 0 before the warp's own range
					// check is asked.
					if(index >= 0 && warp.isinListRange(index)) {
						StringBuilder sb = new StringBuilder();
						// Text starts at the fifth argument and is rejoined with single spaces,
						// the same way addline builds it.
						for(int i = 4; i < args.length; i++) {
							sb.append(args[i]);
							if(i < args.length - 1) sb.append(" ");
						}
						if(warp.insertLineIntoPersonalDescription(sb.toString(), index))
							sender.sendMessage(plugin.prefix + ChatColor.translateAlternateColorCodes('&', sb.toString()) + " §2inserted to your description!");
						else sender.sendMessage(plugin.prefix + "§4Couldn't insert line to your description!");
					}else sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a valid line number!");
				}else sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a number!");
			}else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("insertline", "item"));
	}

}
