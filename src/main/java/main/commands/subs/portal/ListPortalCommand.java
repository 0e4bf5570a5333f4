/*
 * Registers the description, usage and permission of the portal list subcommand with the shared
 * CommandManager, then on each call builds one page of up to eight portal lines from the plugin's
 * portal map and sends it to the sender. Two arguments give page 1, and three give the page named
 * by the third argument. A player sees only portals that are enabled and pass hasPortalPermission,
 * priced from their location. Any other sender sees every non-null portal, with the price shown as
 * NaN. Lines are collected in a list and sent together at the end, so a bad page number returns
 * before anything else is sent.
 */
package main.commands.subs.portal;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListPortalCommand implements SubCommand
{

	/**
	 * Both fields are fetched when the object is built; portalmap and prefix are read from the
	 * plugin each time a command runs.
	 */
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	/**
	 * The values are stored under the pair ("list", "portal"), and getUsage reads them back under
	 * the same pair in the fallback branch.
	 */
	public ListPortalCommand()
	{
		commandmanager.setDescription("list", "portal", "§2Shows you a list of all portals + information!");
		commandmanager.setUsage("list", "portal", "§6/rpgwarp portal list [page]");
		commandmanager.setPermisson("list", "portal", "rpgwarp.admin.portal.list");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		List<String> listoutput = new ArrayList<String>();
		
		// Serves both as the page size and as a countdown. Each listed portal decrements it, and
		// the loop stops at 0. The page offset is computed from it before any decrement.
		int portalsperpage = 8;
		
		// With only two arguments no page is given, so page 1 is built without skipping any
		// portals.
		if (args.length == 2)
		{
			if (sender instanceof Player)
			{
				Player p = (Player)sender;

				listoutput.add("§8-------------------§6[§2RPGWarp §8-- §2PortalList§6]§8------------------");
				for (Portal portal : plugin.portalmap.values())
				{
					// Null values in the map are skipped without using up a slot on the page.
					if (portal == null) continue;
					// This is checked before the filter, so once eight portals are listed the loop
					// ends even if more would qualify.
					if(portalsperpage == 0) break;
					
					// Portals failing this test are neither listed nor counted toward the eight.
					if (portal.isEnabled() && portal.hasPortalPermission(p))
					{
						// Each coordinate keeps only the text before the decimal point, so 12.7
						// shows as "12" and -3.5 as "-3", which cuts toward zero.
						listoutput.add("§6" + portal.getID() + "§8: §2Price: §8" + portal.getWarp().getPrice(p.getLocation()) +
								" §8- §6(§2World§8: " + portal.getRegion().getWorld().getName() +
								" §2X§8: " + Double.toString(portal.getRegion().getMinLocation().getX()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getX()).split("\\.")[0] +
								" §2Y§8: " + Double.toString(portal.getRegion().getMinLocation().getY()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getY()).split("\\.")[0] +
								" §2Z§8: " + Double.toString(portal.getRegion().getMinLocation().getZ()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getZ()).split("\\.")[0] + "§6)");
						portalsperpage--;
					}
				}
				listoutput.add("§6You're at page 1. /rpgwarp portal list 2");
				listoutput.add("§8----------------------------------------------------------------");
			}
			else
			{
				// A non-player has no location or permission to check, so every non-null portal is
				// listed and the price is the literal text NaN.
				listoutput.add("§8-------------------§6[§2RPGWarp §8-- §2PortalList§6]§8------------------");
				for (Portal portal : plugin.portalmap.values())
				{
					if (portal == null) continue;
					if(portalsperpage == 0) break;
					
					listoutput.add("§6" + portal.getID() + "§8: §2Price: §8NaN" +
							" §8- §6(§2World§8: " + portal.getRegion().getWorld().getName() +
							" §2X§8: " + Double.toString(portal.getRegion().getMinLocation().getX()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getX()).split("\\.")[0] +
							" §2Y§8: " + Double.toString(portal.getRegion().getMinLocation().getY()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getY()).split("\\.")[0] +
							" §2Z§8: " + Double.toString(portal.getRegion().getMinLocation().getZ()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getZ()).split("\\.")[0] + "§6)");
					portalsperpage--;
				}
				listoutput.add("§6You're at page 1. /rpgwarp portal list 2");
				listoutput.add("§8----------------------------------------------------------------");
			}
		}
		else if (args.length == 3)
		{
			int site;
			int firstportal;
			
			try
			{
				// A non-numeric argument throws NumberFormatException, which is handled below.
				// firstportal is set only when parsing succeeds.
				site = Integer.valueOf(args[2]);
				// Number of portals to skip before the page starts. For example, page 3 gives (3 -
				// 1) * 8 = 16.
				firstportal = (site - 1) * portalsperpage;
			}
			catch(NumberFormatException e)
			{
				// The return leaves listoutput unsent, so the sender gets only this error.
				sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4isn't a number!");
				return;
			}
			
			if (sender instanceof Player)
			{
				Player p = (Player)sender;

				listoutput.add("§8-------------------§6[§2RPGWarp §8-- §2PortalList§6]§8------------------");
				for (Portal portal : plugin.portalmap.values())
				{
					if (portal == null) continue;
					// The skip counts only the portals the filter below lists, as page 1 did. A page
					// of 0 or less makes firstportal negative, so it never reaches 0 and every
					// portal is skipped.
					if(firstportal != 0)
					{
						if (portal.isEnabled() && portal.hasPortalPermission(p)) firstportal--;
						continue;
					}
					if(portalsperpage == 0) break;
						
					if (portal.isEnabled() && portal.hasPortalPermission(p))
					{
						listoutput.add("§6" + portal.getID() + "§8: §2Price: §8" + portal.getWarp().getPrice(p.getLocation()) +
								" §8- §6(§2World§8: " + portal.getRegion().getWorld().getName() +
								" §2X§8: " + Double.toString(portal.getRegion().getMinLocation().getX()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getX()).split("\\.")[0] +
								" §2Y§8: " + Double.toString(portal.getRegion().getMinLocation().getY()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getY()).split("\\.")[0] +
								" §2Z§8: " + Double.toString(portal.getRegion().getMinLocation().getZ()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getZ()).split("\\.")[0] + "§6)");
						portalsperpage--;
					}
				}
				// The footer echoes the requested page and names the next one as site + 1.
				listoutput.add("§6You're at page " + site + ". /rpgwarp portal list " + (site + 1));
				listoutput.add("§8----------------------------------------------------------------");
			}
			else
			{
				listoutput.add("§8-------------------§6[§2RPGWarp §8-- §2PortalList§6]§8------------------");
				for (Portal portal : plugin.portalmap.values())
				{
					if (portal == null) continue;
					// Here the skip counts every non-null portal, because the console branch lists
					// portals without a filter.
					if(firstportal != 0)
					{
						firstportal--;
						continue;
					}
					if(portalsperpage == 0) break;
					
					listoutput.add("§6" + portal.getID() + "§8: §2Price: §8NaN" +
							" §8- §6(§2World§8: " + portal.getRegion().getWorld().getName() +
							" §2X§8: " + Double.toString(portal.getRegion().getMinLocation().getX()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getX()).split("\\.")[0] +
							" §2Y§8: " + Double.toString(portal.getRegion().getMinLocation().getY()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getY()).split("\\.")[0] +
							" §2Z§8: " + Double.toString(portal.getRegion().getMinLocation().getZ()).split("\\.")[0] + " - " + Double.toString(portal.getRegion().getMaxLocation().getZ()).split("\\.")[0] + "§6)");
					portalsperpage--;
				}
				listoutput.add("§6You're at page " + site + ". /rpgwarp portal list " + (site + 1));
				listoutput.add("§8----------------------------------------------------------------");
			}
		}
		else
		{
			// The usage text is sent directly, and listoutput stays empty, so the final loop adds
			// nothing.
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("list", "portal"));
		}
        //Write all the lines in the list
        for(String s : listoutput)
 			sender.sendMessage(s);		
	}
}
