/*
 * Shows the personal description of a warp's item. It loads the warps file, looks up the warp
 * named by the third argument and, if the warp has a description, sends each stored line to the
 * sender with & color codes translated. A missing warp, a warp without a description and a wrong
 * argument count each get their own message.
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

public class GetdescriptionItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public GetdescriptionItemCommand() {
		commandmanager.setDescription("getdescription", "item", "§2Shows your personal description"
				+ " of the named warp item, displayed in the WarpInventory.");
		commandmanager.setUsage("getdescription", "item", "§6/rpgwarp item getdescription <warp>");
		commandmanager.setPermisson("getdescription", "item", "rpgwarp.admin.item.getdescription");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the form with exactly three arguments, ending in the warp name, is accepted.
		if(args.length == 3) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				// The hasDescription check decides between listing the lines and the
				// no-description message.
				if(warp.hasDescription()) {
					// Lines go out one message each, without the plugin prefix, so they read like
					// the item text itself.
					for(String s : warp.getPersonalDescription())
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
				}else sender.sendMessage(plugin.prefix + "§4The Item of warp §6" + warp.getName() + " §4has no description!");
			}else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("getdescription", "item"));
	}

}
