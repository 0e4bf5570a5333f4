/*
 * Handles the item removedescription subcommand. It loads the warps file, finds the named warp
 * and, only if that warp has a description, asks the warp to remove it. The reply comes from the
 * boolean result, and a missing warp or missing description gets its own message.
 */
package main.commands.subs.item;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RemovedescriptionItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public RemovedescriptionItemCommand() {
		commandmanager.setDescription("removedescription", "item", "§2Removes your personal description"
				+ " of the named warp item, displayed in the WarpInventory.");
		commandmanager.setUsage("removedescription", "item", "§6/rpgwarp item removedescription <warp>");
		commandmanager.setPermisson("removedescription", "item", "rpgwarp.admin.item.removedescription");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Exactly three arguments are accepted, the last being the warp name.
		if(args.length == 3) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				// The description is checked first so that "has no description" is kept apart from
				// a removal that was attempted and failed.
				if(warp.hasDescription()) {
					// Any removal, and whatever it involves, happens inside the warp; this command
					// only reports its true/false result.
					if(warp.removePersonalDescription())
						sender.sendMessage(plugin.prefix + "§2Successfully removed your description from warp §6" + warp.getName() + "§2!");
					else sender.sendMessage(plugin.prefix + "§4Couldn't remove your description from warp §6" + warp.getName() + "§4!");
				}else sender.sendMessage(plugin.prefix + "§4The Item of warp §6" + warp.getName() + " §4has no description!");
			}else sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("removedescription", "item"));
	}

}
