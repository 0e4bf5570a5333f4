/*
 * Gives an online player the WarpInventory item. It resolves the player named by the third
 * argument, asks WarpInventory to place the item and chooses its messages by outcome. A false
 * result is reported as a full inventory, and giving the item to yourself produces one short reply
 * instead of two notices.
 */
package main.commands.subs.item;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpinventory.WarpInventory;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveItemCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public GiveItemCommand() {
		commandmanager.setDescription("give", "item", "§2Gives the named player the WarpInventory item.");
		commandmanager.setUsage("give", "item", "§6/rpgwarp item give <player>");
		commandmanager.setPermisson("give", "item", "rpgwarp.admin.item.give");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 3) {
			// Bukkit returns null when no online player matches the name, which leads to the
			// not-online message.
			Player p = Bukkit.getPlayer(args[2]);
			if(p != null) {
				// The boolean from giveItem is treated as "there was room"; false is reported as
				// no free space.
				if(WarpInventory.giveItem(p)) {
					// Names are compared ignoring case to detect a self-give, so the sender then
					// gets a single message instead of both the receiver's and the giver's notice.
					if(sender.getName().equalsIgnoreCase(p.getName()))
						p.sendMessage(plugin.prefix + "§2There you go!");
					else {
						p.sendMessage(plugin.prefix + "§6" + sender.getName() + " §2gave you the WarpInventory item!");
						sender.sendMessage(plugin.prefix + "§2You gave §6" + p.getName() + " §2the WarpInventory item!");
					}
				}else sender.sendMessage(plugin.prefix + "§6" + p.getName() + " §4has no free space in his inventory, sorry!");
			}else sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4isn't online!");
		}else sender.sendMessage(plugin.prefix + commandmanager.getUsage("give", "item"));
	}

}
