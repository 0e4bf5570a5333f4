/*
 * Removes one type from a warp and saves the changed warp to the warps file. It checks, in order,
 * that there are three arguments, that the warp loads, that the type name is valid and that the
 * warp has that type. Each failed check ends with its own message.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RemoveTypeCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public RemoveTypeCommand(){
		commandmanager.setDescription("removetype", "", "§2Removes a type from the given warp.");
		commandmanager.setUsage("removetype", "", "§6/rpgwarp removetype <warp> <type>");
		commandmanager.setPermisson("removetype", "", "rpgwarp.admin.warp.removetype");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 3) {
			// The file is loaded only once the argument count is right, so a usage error reads no
			// file.
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			Warp warp = Warp.getWarp(args[1], warpcfg);
			if (warp != null) {
				if(warp.isValidType(args[2])){
					if(warp.hasType(args[2])){
						warp.removeType(args[2]);
						// The serialized warp overwrites its own entry in the config before
						// saveWarp is called, so the saved data no longer carries the removed
						// type.
						warpcfg.set(warp.getName(), warp.serialize());
						if(warp.saveWarp(warpcfg)){
							sender.sendMessage(plugin.prefix + "§2Successfully removed type §6" + args[2] + " §2from warp §6" + warp.getName() + "§2!");
						}else{
							sender.sendMessage(plugin.prefix + "§4Couldn't remove type §6" + args[2] + " §4from warp §6" + warp.getName() + "§4!");
						}
					}else{
						sender.sendMessage(plugin.prefix + "§4Warp §6" + warp.getName() + " §4hasn't type §6" + args[2] + "§4!");
					}
				}else{
					sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4isn't a valid type!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("removetype", ""));
		}
	}
}
