/*
 * Gives the calling player the region selector item from RegionSelector. Only players can use it,
 * and it takes no argument after the subcommand; anything else prints the usage.
 */
package main.commands.subs;

import main.RPGWarp;
import main.RegionSelector;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SelectorCommand implements SubCommand{
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public SelectorCommand(){
		commandmanager.setDescription("selector", "", "§2Gives you the RPGWarp region selector.");
		commandmanager.setUsage("selector", "", "§6/rpgwarp selector");
		commandmanager.setPermisson("selector", "", "rpgwarp.selector.get");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders have no inventory, so they are refused before the argument check.
		if (!(sender instanceof Player)) {
			sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
		} else if (args.length == 1) {
			((Player)sender).getInventory().addItem(RegionSelector.getSelector());
			sender.sendMessage(plugin.prefix + "§2There you go!");
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("selector", ""));
		}
	}
}
