/*
 * Handles the sign unlock subcommand, which grants the permission node rpgwarp.sign.<id> through
 * RPGWarp.perm, either to the calling player or to a named player. Signs are looked up in the
 * in-memory signmap rather than reloaded from file, so only signs held in that map can be
 * unlocked.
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

public class UnlockSignCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public UnlockSignCommand () {
		commandmanager.setDescription("unlock", "sign", "§2Unlocks a WarpSign for you or another player.");
		commandmanager.setUsage("unlock", "sign", "§6/rpgwarp sign unlock <id> [player]");
		commandmanager.setPermisson("unlock", "sign", "rpgwarp.admin.sign.unlock");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (args.length == 3) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				
				WarpSign sign = plugin.signmap.get(args[2]);
				
				if (sign != null) {
					// A node the player already has is reported and not added a second time.
					if (!RPGWarp.perm.has(p, "rpgwarp.sign." + sign.getSignID())) {
						RPGWarp.perm.playerAdd(p, "rpgwarp.sign." + sign.getSignID());
						p.sendMessage(plugin.prefix + "§2You unlocked WarpSign §6" + sign.getSignID() + " §2for yourself!");
					} else {
						p.sendMessage(plugin.prefix + "§4You already unlocked this WarpSign!");
					}						
				} else {
					p.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
			}															
		} else if (args.length == 4) {
			// A name that has never joined is refused through hasPlayedBefore. This branch has no
			// Player check, so it also works from the console.
			if (Bukkit.getOfflinePlayer(args[3]).hasPlayedBefore()) {
				WarpSign sign = plugin.signmap.get(args[2]);
				
				if (sign != null) {
					// The cast on null selects the overload that takes a world name and a player
					// name, so the target is addressed by name and need not be online.
					if (!RPGWarp.perm.has((String) null, args[3], "rpgwarp.sign." + sign.getSignID())) {
						RPGWarp.perm.playerAdd((String) null, args[3], "rpgwarp.sign." + sign.getSignID());
						sender.sendMessage(plugin.prefix + "§2Unlocked WarpSign §6" + sign.getSignID() + " §2for player §6" + args[3] + "§2!");
					} else {
						sender.sendMessage(plugin.prefix + "§4Player §6" + args[3] + " §4already unlocked this WarpSign!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4never visited your server!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("unlock", "sign"));
		}
	}
	
}
