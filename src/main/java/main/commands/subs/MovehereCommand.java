/*
 * Moves an existing warp to the calling player's current location and writes it back to the warps
 * file, reporting whether the save worked. Only players can use it, and it takes exactly the warp
 * name.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MovehereCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public MovehereCommand() {
		commandmanager.setDescription("movehere", "", "§2Moves the given warp to your feet.");
		commandmanager.setUsage("movehere", "", "§6/rpgwarp movehere <warp>");
		commandmanager.setPermisson("movehere", "", "rpgwarp.admin.warp.move");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 2) {
				Warp warp = Warp.getWarp(args[1], warpcfg);
				if(warp != null){
					// The warp is changed in memory first. Its serialized form then replaces the
					// old entry under the same name in the freshly loaded config before saveWarp
					// runs, because config.set alone changes only the in-memory copy.
					warp.setLocation(p.getLocation());
					warpcfg.set(warp.getName(), warp.serialize());
					if(warp.saveWarp(warpcfg)){
						p.sendMessage(plugin.prefix + "§2Location of warp §6" + warp.getName() + " §2set to your feet!");
					}else{
						p.sendMessage(plugin.prefix + "§4Couldn't move warp §6" + warp.getName() + "!");
					}
				}else{
					p.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}
			} else {
				p.sendMessage(plugin.prefix + commandmanager.getUsage("movehere", ""));
			}
		} else {
			sender.sendMessage(plugin.prefix + "§4You can only move warps as a player!");
		}
	}
}
