/*
 * Grants the per-portal permission node "rpgwarp.portal.<id>" through the static RPGWarp.perm
 * handler, reversing the lock subcommand. With three arguments it acts on the sending player, and
 * with four on the player named in the fourth argument. The portal is found by the id in the third
 * argument, and the node uses portal.getID(). The constructor registers description, usage and
 * permission under ("unlock", "portal").
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnlockPortalCommand implements SubCommand
{
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public UnlockPortalCommand()
	{
		commandmanager.setDescription("unlock", "portal", "§2Unlocks a Portal for you or another player.");
		commandmanager.setUsage("unlock", "portal", "§6/rpgwarp portal unlock <id> [player]");
		commandmanager.setPermisson("unlock", "portal", "rpgwarp.admin.portal.unlock");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (args.length == 3)
		{
			if (sender instanceof Player)
			{
				Player p = (Player)sender;
				// A missing key gives null, which leads to the "doesn't exist" message instead of
				// a grant.
				Portal portal = this.plugin.portalmap.get(args[2]);
				
				if(portal != null)
				{
					// The node is added only when the player lacks it. A player who already holds
					// it gets a message, and nothing changes.
					if(!RPGWarp.perm.has(p, "rpgwarp.portal." + portal.getID()))
					{
						RPGWarp.perm.playerAdd(p, "rpgwarp.portal." + portal.getID());
						p.sendMessage(plugin.prefix + "§2You unlocked Portal §6" + portal.getID() + " §2for yourself!");
					}
					else
						p.sendMessage(plugin.prefix + "§4You already unlocked this Portal!");
				}
				else
					p.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");				
			}
			else
				sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
		}
		else if (args.length == 4)
		{
			// This fails for names that have never joined the server, so no node is ever added for
			// an unknown name.
			if(Bukkit.getOfflinePlayer(args[3]).hasPlayedBefore())
			{
				Portal portal = this.plugin.portalmap.get(args[2]);
				
				if(portal != null)
				{
					// The (String) null cast selects the overload keyed by player name, the same
					// form the lock subcommand uses to remove the node.
					if(!RPGWarp.perm.has((String)null, args[3], "rpgwarp.portal." + portal.getID()))
					{
						RPGWarp.perm.playerAdd((String)null, args[3], "rpgwarp.portal." + portal.getID());
						sender.sendMessage(plugin.prefix + "§2Unlocked Portal §6" + portal.getID() + " §2for player §6" + args[3] + "§2!");
					}
					else
						sender.sendMessage(plugin.prefix + "§4Player §6" + args[3] + " §4already unlocked this Portal!");
				}
				else
					sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");				
			}
			else
				sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4never visited your server!");
		}
		else
		{
			// Any argument count other than three or four gets the usage string stored under
			// ("unlock", "portal").
			sender.sendMessage(plugin.prefix + this.commandmanager.getUsage("unlock", "portal"));
		}		
	}
}
