/*
 * Handles /rpgwarp delete <warp> by reloading the warps file, looking the warp up and calling
 * deleteWarp on that config, then reporting success or failure from its boolean result. Its help
 * text, usage and permission are stored in CommandManager's top-level group on construction.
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
 * delete sub command.
 */
public class DeleteCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public DeleteCommand() {
		commandmanager.setDescription("delete", "", "§2Deletes the given warp.");
		commandmanager.setUsage("delete", "", "§6/rpgwarp delete <warp>");
		commandmanager.setPermisson("delete", "", "rpgwarp.admin.warp.delete");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Loaded before the argument count is checked, so even a usage error reads the warps file.
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if (args.length == 2) {
			Warp warp = Warp.getWarp(args[1], warpcfg);
			// A null result from getWarp gets the combined not-found or corrupt message.
			if (warp != null) {
				if (warp.deleteWarp(warpcfg)) {
					sender.sendMessage(plugin.prefix + "§2Successfully deleted warp §6" + args[1] + "§2!");
				} else {
					sender.sendMessage(plugin.prefix + "§4Couldn't delete warp §6" + args[1] + "§4!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("delete", ""));
		}
	}

}
