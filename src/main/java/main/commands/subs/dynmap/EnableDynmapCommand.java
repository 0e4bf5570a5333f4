/*
 * Handles the dynmap enable subcommand, mirroring the disable command. It reloads the warps file,
 * finds the named warp, sets its marker flag, stores the serialized warp back into the
 * configuration and saves it. A marker is created on the live map only when the save succeeds; a
 * warp whose flag is already on is rejected without touching the file.
 */
package main.commands.subs.dynmap;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class EnableDynmapCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public EnableDynmapCommand() {
		// Registered under enable/dynmap so the dynmap help listing and the permission check find
		// this entry.
		commandmanager.setDescription("enable", "dynmap", "§2Enables the dynmap marker for the give Warp, shown on the live map!");
		commandmanager.setUsage("enable", "dynmap", "§6/rpgwarp dynmap enable <warp>");
		commandmanager.setPermisson("enable", "dynmap", "rpgwarp.dynmap.enable");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With `/rpgwarp dynmap enable spawn` the arguments are dynmap, enable, spawn, so args[2]
		// is the warp name.
		if(args.length == 3) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[2], warpcfg);
			if(warp != null) {
				if(!warp.isDynmapMarkerEnabled()) {
					warp.setDynmapMarkerEnabled(true);
					// The updated warp overwrites its entry in the freshly loaded configuration,
					// which saveWarp then receives.
					warpcfg.set(warp.getName(), warp.serialize());
					if(warp.saveWarp(warpcfg)) {
						// Without dynmap only the flag is stored, as RPGWarp asks callers to check.
						if(plugin.getDynmapAPI() != null) plugin.getDynmapMarker().createMarker(warp);
						sender.sendMessage(plugin.prefix + "§2Enabled dynmap marker for Warp §6" + warp.getName() + "§2!");
					}else sender.sendMessage(plugin.prefix + "§4Couldn't enable dynmap marker for Warp §6" + warp.getName() + "§4!");
				}else sender.sendMessage(plugin.prefix + "§4Dynmap marker for Warp §6" + warp.getName() + " §4is already enabled!");
			}else sender.sendMessage(plugin.prefix + "§4This Warp doesn't exist or its data is corrupt!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("enable", "dynmap"));
	}

}
