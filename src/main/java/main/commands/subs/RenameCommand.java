/*
 * Renames a warp by saving a copy under the new name and then deleting the old entry, so the
 * warp's stored data moves over whole. The new name must not already be a key in the warps file,
 * and the command takes exactly the warp and the new name.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RenameCommand implements SubCommand{
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public RenameCommand(){
		commandmanager.setDescription("rename", "", "§2Renames the given warp.");
		commandmanager.setUsage("rename", "", "§6/rpgwarp rename <warp> <name>");
		commandmanager.setPermisson("rename", "", "rpgwarp.admin.warp.rename");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if (args.length == 3) {
			Warp warp = Warp.getWarp(args[1], warpcfg);
			if (warp != null) {
				// A taken name, the warp's own included, is refused, so no warp is overwritten or
				// deleted by its own rename.
				if (warpcfg.contains(args[2])) {
					sender.sendMessage(plugin.prefix + "§4This warp already exists!");
					return;
				}
				// Working on a copy keeps the original warp object, with its old name, for the
				// delete that follows.
				Warp newwarp = warp.copy();
				newwarp.setName(args[2]);
				warpcfg.set(newwarp.getName(), newwarp.serialize());
				if(newwarp.saveWarp(warpcfg)){
					sender.sendMessage(plugin.prefix + "§2Renamed warp §6" + warp.getName() + "§2 to §6" + newwarp.getName() + "§2!");
					// The delete comes only after the new entry saved, so a failed save leaves the
					// original warp in place.
					warp.deleteWarp(warpcfg);
					// Both share one location, so the plate deleteWarp cleared is placed again.
					newwarp.getWarpPlate().setType(Material.STONE_PLATE);
				}else{
					sender.sendMessage(plugin.prefix + "§4Couldn't rename warp §6" + warp.getName() + "§4!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("rename", ""));
		}
	}
}
