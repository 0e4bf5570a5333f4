/*
 * Handles the item addline subcommand. It finds the named warp in the freshly loaded warps file,
 * joins every argument from the fourth onward into one line of text and passes it to the warp to
 * append to its personal description. Success or failure is reported from the boolean that the
 * warp returns.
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

public class AddlineItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public AddlineItemCommand() {
		commandmanager.setDescription("addline", "item", "§2Adds a line to your personal description"
				+ " of the named warp item, displayed in the WarpInventory.");
		commandmanager.setUsage("addline", "item", "§6/rpgwarp item addline <warp> <text>");
		commandmanager.setPermisson("addline", "item", "rpgwarp.admin.item.addline");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// At least four arguments are needed, because the text may contain spaces and spans all
		// remaining arguments.
		if(args.length >= 4) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				StringBuilder sb = new StringBuilder();
				// Rejoins the text with single spaces: arguments item, addline, spawn, &aHello,
				// world give "&aHello world", with no trailing space.
				for(int i = 3; i < args.length; i++) {
					sb.append(args[i]);
					if(i < args.length - 1) sb.append(" ");
				}
				// The raw text with & codes is handed to the warp; the codes are only translated
				// into colors for the confirmation message.
				if(warp.addLineToPersonalDescription(sb.toString()))
					sender.sendMessage(plugin.prefix + ChatColor.translateAlternateColorCodes('&', sb.toString()) + " §2added to your description!");
				else sender.sendMessage(plugin.prefix + "§4Couldn't add line to your description!");
			}else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("addline", "item"));
	}

}
