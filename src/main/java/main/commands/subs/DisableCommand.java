/*
 * Handles /rpgwarp disable <warp>: it reloads the warps file and, if the named warp is enabled,
 * clears its flag, writes the serialized warp back under its name and saves through saveWarp. Its
 * description, usage and permission go into CommandManager's top-level group when it is
 * constructed.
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
 * disable sub command.
 */
public class DisableCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public DisableCommand() {
		commandmanager.setDescription("disable", "", "§2Disables the given warp.");
		commandmanager.setUsage("disable", "", "§6/rpgwarp disable <warp>");
		commandmanager.setPermisson("disable", "", "rpgwarp.admin.warp.disable");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		// Accepts exactly the subcommand word plus one warp name; anything else gets the stored
		// usage line.
		if (args.length == 2) {
			Warp warp = Warp.getWarp(args[1], warpcfg);
			if (warp != null) {
				// An already disabled warp is reported, and the file is left untouched rather than
				// rewritten.
				if (warp.isEnabled()) {
					warp.setEnabled(false);
					// The new state is put into the loaded config under the warp's name before
					// saveWarp is handed that config.
					warpcfg.set(warp.getName(), warp.serialize());
					if (warp.saveWarp(warpcfg)) {
						sender.sendMessage(plugin.prefix + "§2Disabled warp §6" + warp.getName() + "§2!");
					} else {
						sender.sendMessage(plugin.prefix + "§4Couldn't disable warp §6" + warp.getName() + "§4!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§4This warp is already disabled!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("disable", ""));
		}
	}

}
