/*
 * Clears the calling player's selected positions in RegionSelector, which looks them up by player
 * name. Only players can use it, and it takes no argument after the subcommand.
 */
package main.commands.subs;

import main.RPGWarp;
import main.RegionSelector;
import main.commands.CommandManager;
import main.commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetSelectorCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();			
	private CommandManager commandmanager = CommandManager.getInstance();

	public ResetSelectorCommand(){
		commandmanager.setDescription("resetselector", "", "§2Resets your point selection.");
		commandmanager.setUsage("resetselector", "", "§6/rpgwarp resetselector");
		commandmanager.setPermisson("resetselector", "", "rpgwarp.selector.reset");
		
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The sender check comes first, so the console gets this error whatever arguments it
		// passes.
		if (!(sender instanceof Player)) {
			sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
		} else if (args.length == 1) {
			// The reset is keyed by this player's name, so other players' selections are
			// untouched.
			RegionSelector.resetSelector(((Player) sender).getName());
			sender.sendMessage(plugin.prefix + "§2Selected positions reset!");
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("resetselector", ""));
		}
	}
}
