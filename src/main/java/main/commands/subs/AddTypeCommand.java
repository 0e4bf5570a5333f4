/*
 * Handles /rpgwarp addtype <warp> <type>: it reloads the warps file, finds the named warp, checks
 * the type, appends it and writes the warp back through saveWarp. The constructor stores its help
 * text, usage and permission node in the top-level group of CommandManager.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * addtype sub command.
 */
public class AddTypeCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public AddTypeCommand() {
		commandmanager.setDescription("addtype", "", "§2Adds a type to the given warp.");
		commandmanager.setUsage("addtype", "", "§6/rpgwarp addtype <warp> <type>");
		commandmanager.setPermisson("addtype", "", "rpgwarp.admin.warp.addtype");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// args[0] is the word addtype itself, so three entries mean one warp name and one type.
		if (args.length == 3) {
			// The file is read fresh on each call, so the checks and the write use what is on disk
			// now.
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[1], warpcfg);
			if (warp != null) {
				if (warp.isValidType(args[2])) {
					if (!warp.hasType(args[2])) {
						// A warp that already carries the event type accepts no further types at
						// all, whatever args[2] is.
						if (!warp.getTypes().contains("event")) {
							warp.addType(args[2]);
							// The updated warp replaces its own entry, under its name, before the
							// config is handed to saveWarp.
							warpcfg.set(warp.getName(), warp.serialize());
							if (warp.saveWarp(warpcfg)) {
								sender.sendMessage(plugin.prefix + "§2Successfully added type §6" + args[2] + " §2to warp §6" + warp.getName() + "§2!");
							} else {
								sender.sendMessage(plugin.prefix + "§4Couldn't add type §6" + args[2] + " §4to warp §6" + warp.getName() + "§4!");
							}
						} else {
							sender.sendMessage(plugin.prefix + "§4You can't combine §6" + args[2] + " §4and §6event§4!");
						}
					} else {
						sender.sendMessage(plugin.prefix + "§4Warp §6" + warp.getName() + " §4already has type §6" + args[2] + "§4!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4isn't a valid type!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("addtype", ""));
		}
	}

}
