/*
 * Takes away a player's per-warp permission, named "rpgwarp.warp." plus the warp name, through the
 * plugin's permission handler. With only a warp name it acts on the calling player and needs a
 * player sender. With a player name as well, it acts on that player, who may be offline but must
 * have joined the server before. The warps file is reloaded on each call only to check that the
 * warp exists; nothing in it is changed.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LockCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public LockCommand() {
		commandmanager.setDescription("lock", "", "§2Locks a warp for you or another player.");
		commandmanager.setUsage("lock", "", "§6/rpgwarp lock <warp> [player]");
		commandmanager.setPermisson("lock", "", "rpgwarp.admin.warp.lock");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if (args.length == 2) {
			if(sender instanceof Player){
				Player p = (Player) sender;
				Warp warp = Warp.getWarp(args[1], warpcfg);
				if(warp != null){
					// Only a permission the player holds is removed, so locking an already locked
					// warp just reports it.
					if (RPGWarp.perm.has(p, "rpgwarp.warp." + warp.getName())) {
						RPGWarp.perm.playerRemove(p, "rpgwarp.warp." + warp.getName());
						p.sendMessage(plugin.prefix + "§2You locked warp §6" + warp.getName() + " §2for yourself!");
					}else{
						p.sendMessage(plugin.prefix + "§4You didn't unlock this warp!");
					}
				}else{
					p.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}
			}else{
				sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
			}
		} else if (args.length == 3) {
			// hasPlayedBefore is false for names the server has never seen, so unknown names are
			// refused before any permission change.
			if(Bukkit.getOfflinePlayer(args[2]).hasPlayedBefore()){
				Warp warp = Warp.getWarp(args[1], warpcfg);
				if(warp != null){
					// The by-name overload with a null world is used because the target may be
					// offline, so only the name given in args[2] identifies them.
					if (RPGWarp.perm.has((String) null, args[2], "rpgwarp.warp." + warp.getName())) {
						RPGWarp.perm.playerRemove((String) null, args[2], "rpgwarp.warp." + warp.getName());
						sender.sendMessage(plugin.prefix + "§2Locked warp §6" + warp.getName() + " §2for player §6" + args[2] + "§2!");
					}else{
						sender.sendMessage(plugin.prefix + "§4Player §6" + args[2] + " §4didn't unlock this warp!");
					}
				}else{
					sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}
			}else{
				sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4never visited your server!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("lock", ""));
		}
	}
}
