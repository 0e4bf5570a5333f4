/*
 * Locks a WarpSign for a player by removing their "rpgwarp.sign.<id>" permission node through the
 * plugin's permission handler. With only an id, a player sender locks the sign for themselves.
 * With an extra player name, any sender locks it for that player, after checking the name has
 * joined before. The sign is looked up in the in-memory sign map rather than loaded from file. A
 * node is removed only when it is currently held.
 */
package main.commands.subs.sign;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpsign.WarpSign;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LockSignCommand implements SubCommand{
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public LockSignCommand(){
		commandmanager.setDescription("lock", "sign", "§2Locks a WarpSign for you or another player.");
		commandmanager.setUsage("lock", "sign", "§6/rpgwarp sign lock <id> [player]");
		commandmanager.setPermisson("lock", "sign", "rpgwarp.admin.sign.lock");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 3){
			// The three-argument form acts on the sender's own permissions, so the console is
			// refused.
			if(sender instanceof Player){
				Player p = (Player) sender;
				// The id must match a key in signmap exactly; a missing key and a null entry get
				// the same message.
				WarpSign sign = plugin.signmap.get(args[2]);
				if(sign != null){
					// Removal happens only when the node is held, so locking twice reports that
					// the sign wasn't unlocked.
					if(RPGWarp.perm.has(p, "rpgwarp.sign." + sign.getSignID())){
						RPGWarp.perm.playerRemove(p, "rpgwarp.sign." + sign.getSignID());
						p.sendMessage(plugin.prefix + "§2You locked WarpSign §6" + sign.getSignID()  + " §2for yourself!");
					}else{
						p.sendMessage(plugin.prefix + "§4You didn't unlock this WarpSign!");
					}
				}else{
					p.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
				}
			}else{
			 sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
			}
		}else if(args.length == 4){
			// This check runs before the sign lookup, so an unknown player is reported even when
			// the id is also wrong.
			if(!Bukkit.getOfflinePlayer(args[3]).hasPlayedBefore()){
				 sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4never visited your server!");
				 return;
			 }
			
			// The same signmap lookup as the self-lock form, so both forms resolve ids the same
			// way.
			WarpSign sign = plugin.signmap.get(args[2]);
			if(sign != null){
				// Permission is changed for the named player in all worlds
				if(RPGWarp.perm.has((String) null, args[3], "rpgwarp.sign." + sign.getSignID())){
					RPGWarp.perm.playerRemove((String) null, args[3], "rpgwarp.sign." + sign.getSignID());
					sender.sendMessage(plugin.prefix + "§2Locked WarpSign §6" + sign.getSignID()  + " §2for player §6" + args[3] + "§2!");
				}else{
					sender.sendMessage(plugin.prefix + "§4Player §6" + args[3] + " §4didn't unlock this WarpSign!");
				}
			}else{
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		}else{
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("lock", "sign"));
		}
	}
}
