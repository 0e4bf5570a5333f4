/*
 * Handles the sign delete subcommand. It reads the warp and sign files from disk, looks up the
 * WarpSign whose id is the third argument, and reports whether its delete call succeeded. Any
 * other argument count prints the stored usage text.
 */
package main.commands.subs.sign;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpsign.WarpSign;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class DeleteSignCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	/**
	 * Registers the description, usage and permission under the "delete" key of the "sign" group,
	 * where the help listing and permission checks read them.
	 */
	public DeleteSignCommand(){
		commandmanager.setDescription("delete", "sign", "§2Deletes a WarpSign, block and file entry.");
		commandmanager.setUsage("delete", "sign", "§6/rpgwarp sign delete <id>");
		commandmanager.setPermisson("delete", "sign", "rpgwarp.admin.sign.delete");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The usage /rpgwarp sign delete <id> puts the id at args[2], so exactly three arguments
		// are required.
		if(args.length == 3){
			// Both files are loaded again on every call, not taken from an in-memory copy.
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
			WarpSign sign = WarpSign.getWarpSign(args[2], signcfg, warpcfg);
			// A null result gets one message that covers both an unknown id and unreadable data.
			if(sign != null){
				if(sign.delete()){
					sender.sendMessage(plugin.prefix + "§2WarpSign §6" + sign.getSignID() + " §2deleted!");
				}else{
					sender.sendMessage(plugin.prefix + "§4Couldn't delete WarpSign §6" + sign.getSignID() + "§4!");  
				}
			}else{
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		}else{
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("delete", "sign"));
		}

	}
}
