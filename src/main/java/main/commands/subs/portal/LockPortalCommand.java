/*
 * Takes away the per-portal permission node "rpgwarp.portal.<id>" through the static RPGWarp.perm
 * handler. With three arguments it acts on the sending player, and with four on the player named
 * in the fourth argument. The portal is found by the id in the third argument, and the node is
 * built from portal.getID(). The constructor registers description, usage and permission under
 * ("lock", "portal").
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

public class LockPortalCommand implements SubCommand
{
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public LockPortalCommand()
	{
		commandmanager.setDescription("lock", "portal", "§2Locks a Portal for you or another player.");
		commandmanager.setUsage("lock", "portal", "§6/rpgwarp portal lock <id> [player]");
		commandmanager.setPermisson("lock", "portal", "rpgwarp.admin.portal.lock");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (args.length == 3)
		{
			if (sender instanceof Player)
			{
				Player p = (Player)sender;
				// The map is looked up with the raw argument, and a missing key gives null, which
				// is reported below.
				Portal portal = this.plugin.portalmap.get(args[2]);
				
				if(portal != null)
				{
					// The node is removed only when the player holds it. Otherwise the player is
					// told the portal was never unlocked, and nothing changes.
					if(RPGWarp.perm.has(p, "rpgwarp.portal." + portal.getID()))
					{
						RPGWarp.perm.playerRemove(p, "rpgwarp.portal." + portal.getID());
						p.sendMessage(plugin.prefix + "§2You locked Portal §6" + portal.getID() + " §2for yourself!");
					}
					else
						p.sendMessage(plugin.prefix + "§4You didn't unlock this Portal!");
				}
				else
					p.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");				
			}
			else
				sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
		}
		else if (args.length == 4)
		{
			// A name that has never joined fails here before the portal is looked up, so the
			// unknown-player message takes priority over a bad portal id.
			if(Bukkit.getOfflinePlayer(args[3]).hasPlayedBefore())
			{
				Portal portal = this.plugin.portalmap.get(args[2]);
				
				if(portal != null)
				{
					// The (String) cast picks the overload that takes a name string, and the
					// player is identified only by the name from the fourth argument.
					if(RPGWarp.perm.has((String)null, args[3], "rpgwarp.portal." + portal.getID()))
					{
						RPGWarp.perm.playerRemove((String)null, args[3], "rpgwarp.portal." + portal.getID());
						sender.sendMessage(plugin.prefix + "§2Locked Portal §6" + portal.getID() + " §2for player §6" + args[3] + "§2!");
					}
					else
						sender.sendMessage(plugin.prefix + "§4Player §6" + args[3] + " §4didn't unlock this Portal!");
				}
				else
					sender.sendMessage(plugin.prefix + "§4This Portal doesn't exist or its data is corrupt!");				
			}
			else
				sender.sendMessage(plugin.prefix + "§6" + args[3] + " §4never visited your server!");
		}
		else
		{
			// Any argument count other than three or four falls back to the usage registered in
			// the constructor.
			sender.sendMessage(plugin.prefix + this.commandmanager.getUsage("lock", "portal"));
		}		
	}
}
