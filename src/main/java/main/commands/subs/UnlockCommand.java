/*
 * Unlocks a warp by granting the permission node "rpgwarp.warp." plus the warp's name through
 * RPGWarp.perm. With two arguments the sender unlocks it for themselves and must be a player; with
 * three any sender can unlock it for a named player who has joined before. The warp is looked up
 * with Warp.getWarp in a freshly loaded config, and a null result is reported as missing or
 * corrupt. The node is built from warp.getName(), not from the raw argument.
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

public class UnlockCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public UnlockCommand() {
		commandmanager.setDescription("unlock", "", "§2Unlocks a warp for you or another player.");
		commandmanager.setUsage("unlock", "", "§6/rpgwarp unlock <warp> [player]");
		commandmanager.setPermisson("unlock", "", "rpgwarp.admin.warp.unlock");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);

		if (args.length == 2) {
			if (sender instanceof Player) {

				Player p = (Player) sender;

				Warp warp = Warp.getWarp(args[1], warpcfg);
				if (warp != null) {
					// Checked first so an existing node is reported rather than added again.
					if (!RPGWarp.perm.has(p, "rpgwarp.warp." + warp.getName())) {
						RPGWarp.perm.playerAdd(p, "rpgwarp.warp." + warp.getName());
						p.sendMessage(plugin.prefix + "§2You unlocked warp §6" + warp.getName() + " §2for yourself!");
					} else {
						p.sendMessage(plugin.prefix + "§4You already unlocked this warp!");
					}
				} else {
					p.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}

			} else {
				sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
			}
		} else if (args.length == 3) {

			// Name-based getOfflinePlayer is deprecated, hence the suppression above;
			// hasPlayedBefore rejects names never seen before any lookup or permission change.
			if (Bukkit.getOfflinePlayer(args[2]).hasPlayedBefore()) {
				Warp warp = Warp.getWarp(args[1], warpcfg);
				if (warp != null) {
					// The target is addressed by its name string with a null first argument
					// instead of a Player object, because only the name is known here.
					if (!RPGWarp.perm.has(null, args[2], "rpgwarp.warp." + warp.getName())) {
						RPGWarp.perm.playerAdd(null, args[2], "rpgwarp.warp." + warp.getName());
						sender.sendMessage(
								plugin.prefix + "§2Unlocked warp §6" + warp.getName() + " §2for player §6" + args[2] + "§2!");
					} else {
						sender.sendMessage(plugin.prefix + "§4Player §6" + args[2] + " §4already unlocked this warp!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4never visited your server!");
			}

		} else {
			// Any other argument count prints the usage line to whoever sent it.
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("unlock", ""));
		}

	}
}
