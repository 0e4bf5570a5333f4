/*
 * Handles /rpgwarp gettypes <warp> by reloading the warps file and printing the named warp's
 * types; it only reads and never saves. It registers its help text, usage and permission in
 * CommandManager's top-level group on construction.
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
 * gettypes sub command.
 */
public class GettypesCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public GettypesCommand() {
		commandmanager.setDescription("gettypes", "", "§2Shows types for the given warp.");
		commandmanager.setUsage("gettypes", "", "§6/rpgwarp gettypes <warp>");
		commandmanager.setPermisson("gettypes", "", "rpgwarp.admin.warp.gettypes");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Expects two entries: the subcommand word and the warp name.
		if (args.length == 2) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[1], warpcfg);
			if (warp != null) {
				// The types are joined by string concatenation, so the reply shows whatever
				// toString form getTypes returns.
				sender.sendMessage(plugin.prefix + "§2Types for warp §6" + warp.getName() + "§2: §6" + warp.getTypes());
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("gettypes", ""));
		}
	}

}
