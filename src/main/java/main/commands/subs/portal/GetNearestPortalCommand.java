/*
 * Handles the portal getnearest subcommand for players. It scans the loaded portals in
 * plugin.portalmap and keeps those in the player's world. It reports the ID of the one whose
 * closer region corner is nearest to the player.
 */
package main.commands.subs.portal;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.portal.Portal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetNearestPortalCommand implements SubCommand {
	
	
	private RPGWarp plugin = RPGWarp.getMainClass();
	
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public GetNearestPortalCommand() {
		
		commandmanager.setDescription("getnearest", "portal", "§2Shows you the ID of the nearest portal!");
		commandmanager.setUsage("getnearest", "portal", "§6/rpgwarp portal getnearest");
		commandmanager.setPermisson("getnearest", "portal", "rpgwarp.admin.portal.getnearest");
		
	}

	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// Console senders are rejected because the search is centred on the player's location.
		if (sender instanceof Player) {
			
			Player p = (Player) sender;
			
			if (args.length == 2) {

				// Stays null until a portal in the same world is found; if none is found, the
				// no-portal message is sent.
				Portal nearestportal = null;
				
				for (Portal portal : plugin.portalmap.values()) {
					// Null entries are skipped, and worlds are matched by name, ignoring case.
					if (portal != null && portal.getWorld().getName().equalsIgnoreCase(p.getLocation().getWorld().getName())) {				
						if (nearestportal != null) {
							double distance;
							double nearestdistance;
							// A portal's distance is the smaller of the player's distances to its
							// region's min and max corners. For example, with the min corner 3
							// blocks away and the max corner 7 blocks away, the portal counts as
							// 3.
							if (portal.getRegion().getMinLocation().distance(p.getLocation()) < portal.getRegion().getMaxLocation().distance(p.getLocation())) distance = portal.getRegion().getMinLocation().distance(p.getLocation());
							else distance = portal.getRegion().getMaxLocation().distance(p.getLocation());
							if (nearestportal.getRegion().getMinLocation().distance(p.getLocation()) < nearestportal.getRegion().getMaxLocation().distance(p.getLocation())) nearestdistance = nearestportal.getRegion().getMinLocation().distance(p.getLocation());
							else nearestdistance = nearestportal.getRegion().getMaxLocation().distance(p.getLocation());
							// Strict less-than keeps the earlier portal on a tie, so the map's
							// iteration order decides equal cases.
							if (distance < nearestdistance) nearestportal = portal;
						} else nearestportal = portal;
					}								
				}
										
				if (nearestportal != null) {
													
					sender.sendMessage(plugin.prefix + "§2Nearest Portal ID: §6" + nearestportal.getID());
				
				} else sender.sendMessage(plugin.prefix + "§4There is no portal out there in this world!");
			} else p.sendMessage(plugin.prefix + commandmanager.getUsage("getnearest", "portal"));
		} else sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
	}
}
