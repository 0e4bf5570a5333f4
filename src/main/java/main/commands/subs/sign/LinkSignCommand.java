/*
 * Handles the sign link subcommand, which points an existing WarpSign at a different warp. It
 * loads both files, resolves the sign and then the warp from the same warp config, and swaps the
 * sign's warp. It then writes the serialized sign into the sign config and saves it. Missing sign,
 * missing warp and an unchanged link each get their own message.
 */
package main.commands.subs.sign;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;
import main.warpsign.WarpSign;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class LinkSignCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public LinkSignCommand(){
		commandmanager.setDescription("link", "sign", "§2Links a WarpSign to a warp!");
		commandmanager.setUsage("link", "sign", "§6/rpgwarp sign link <id> <warp>");
		commandmanager.setPermisson("link", "sign", "rpgwarp.admin.sign.link");
	}
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The usage /rpgwarp sign link <id> <warp> puts the id at args[2] and the warp name at
		// args[3].
		if(args.length == 4){
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);				
			WarpSign sign = WarpSign.getWarpSign(args[2], signcfg, warpcfg);
			if(sign != null){
				// The warp is looked up in the same warp config that was used to build the sign.
				Warp warp = Warp.getWarp(args[3], warpcfg);
				if(warp != null){
					// Names are compared ignoring case, so asking to link to "Spawn" when the sign
					// already points to "spawn" counts as already linked and nothing is saved.
					if(!warp.getName().equalsIgnoreCase(sign.getWarp().getName())){
						sign.setWarp(warp);
						// The new link has to be stored under the sign's id in this config before
						// saveWarpSign is handed it, or the saved data keeps the old warp.
						signcfg.set(sign.getSignID(), sign.serialize());
						// A failed save is reported, but the sign object already refers to the new
						// warp.
						if(sign.saveWarpSign(signcfg)){
							sender.sendMessage(plugin.prefix + "§2WarpSign §6" + sign.getSignID() + " §2linked to warp §6" + warp.getName() + "§2!");
						}else{
							sender.sendMessage(plugin.prefix + "§4Couldn't link warp to WarpSign!");    
						}
					}else{
						sender.sendMessage(plugin.prefix + "§4WarpSign §6" + sign.getSignID() + " §4is already linked to warp §6" + warp.getName() + "§4!");
					}
				}else{
					sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}
			}else{
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		}else{
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("link", "sign"));
		}

	}
	
}
