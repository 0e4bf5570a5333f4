/*
 * Handles the sign enable subcommand, mirroring disable. It loads the warp and sign files, finds
 * the WarpSign by id, sets its enabled flag, stores the serialized sign in the sign config and
 * saves it. A sign that is already enabled is refused without writing, and a wrong argument count
 * prints usage.
 */
package main.commands.subs.sign;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpsign.WarpSign;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class EnableSignCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public EnableSignCommand(){
		commandmanager.setDescription("enable", "sign", "§2Enables a WarpSign.");
		commandmanager.setUsage("enable", "sign", "§6/rpgwarp sign enable <id>");
		commandmanager.setPermisson("enable", "sign", "rpgwarp.admin.sign.enable");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 3){
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
			WarpSign sign = WarpSign.getWarpSign(args[2], signcfg, warpcfg);
			if(sign != null){
				// Only a disabled sign goes on, so enabling twice reports rather than rewriting
				// the file.
				if(!sign.isEnabled()){
					sign.setEnabled(true);
					// The serialized sign is written under its id into the config passed to
					// saveWarpSign, so the saved entry holds the new flag.
					signcfg.set(sign.getSignID(), sign.serialize());
					// When the save fails the sign object stays enabled in memory while the sender
					// is told it couldn't be enabled.
					if(sign.saveWarpSign(signcfg)){
						sender.sendMessage(plugin.prefix + "§2WarpSign §6" + sign.getSignID() + " §2enabled!");
					}else{
						sender.sendMessage(plugin.prefix + "§4Couldn't enable WarpSign §6" + sign.getSignID() + "§4!");  
					}
				}else{
					sender.sendMessage(plugin.prefix + "§4This WarpSign is already enabled!");
				}
			}else{
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		}else{
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("enable", "sign"));
		}

	}
}
