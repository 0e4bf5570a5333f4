/*
 * Handles the dynmap disable subcommand. It reloads the warps file, looks up the named warp,
 * clears its marker flag, writes the serialized warp back into the loaded configuration and saves
 * it. The live marker is deleted only after that save reports success, so a failed save skips the
 * map change and reports an error instead.
 */
package main.commands.subs.dynmap;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class DisableDynmapCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public DisableDynmapCommand() {
		// Registers the help text, usage and permission under the key pair disable/dynmap;
		// HelpDynmapCommand reads them back through the same keys.
		commandmanager.setDescription("disable", "dynmap", "§2Disables the dynmap marker for the give Warp, shown on the live map!");
		commandmanager.setUsage("disable", "dynmap", "§6/rpgwarp dynmap disable <warp>");
		commandmanager.setPermisson("disable", "dynmap", "rpgwarp.dynmap.disable");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Exactly three arguments are accepted, the third being the warp name; any other count
		// prints the registered usage.
		if(args.length == 3) {
			// The warps file is read fresh on each call rather than cached, so edits made by other
			// commands are seen here.
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				if(warp.isDynmapMarkerEnabled()) {
					warp.setDynmapMarkerEnabled(false);
					// The serialized warp replaces its own entry in the loaded configuration
					// before that configuration is handed to saveWarp.
					warpcfg.set(warp.getName(), warp.serialize());
					if(warp.saveWarp(warpcfg)) {
						// Without dynmap only the flag is stored, as RPGWarp asks callers to check.
						if(plugin.getDynmapAPI() != null) plugin.getDynmapMarker().deleteMarker(warp);
						sender.sendMessage(plugin.prefix + "§2Disabled dynmap marker for Warp §6" + warp.getName() + "§2!");
					}else sender.sendMessage(plugin.prefix + "§4Couldn't disable dynmap marker for Warp §6" + warp.getName() + "§4!");
				}else sender.sendMessage(plugin.prefix + "§4Dynmap marker for Warp §6" + warp.getName() + " §4is already disabled!");
			}else sender.sendMessage(plugin.prefix + "§4This Warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("disable", "dynmap"));
	}

}
