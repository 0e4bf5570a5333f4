/*
 * Lists WarpSigns from the plugin's in-memory sign map, eight per page, showing id, price and
 * block coordinates. Players see only enabled signs they hold permission for, priced by the sign's
 * warp from the player's current location. The console sees every non-null sign with the price
 * shown as NaN. Without a page argument page 1 is built, and with one the earlier entries are
 * skipped first. All lines are collected in a list and sent together at the end.
 */
package main.commands.subs.sign;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpsign.WarpSign;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListSignCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public ListSignCommand(){
		commandmanager.setDescription("list", "sign", "§2Shows you a list of all signs + information!");
		commandmanager.setUsage("list", "sign", "§6/rpgwarp sign list [page]");
		commandmanager.setPermisson("list", "sign", "rpgwarp.admin.sign.list");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> listoutput = new ArrayList<String>();
		// Page size, also used as a countdown of entries still to add to the current page.
		int signsperpage = 8;
		if(args.length == 2){
			if(sender instanceof Player){
				Player p = (Player) sender;
				listoutput.add("§8--------------------§6[§2RPGWarp §8-- §2SignList§6]§8-------------------");
				// Paging depends on signmap.values() iterating in the same order on each call,
				// since pages are found by skipping entries.
				for(WarpSign sign : plugin.signmap.values()){
					if(sign != null){									
						// After eight entries are added the counter reaches zero and the loop
						// stops.
						if(signsperpage != 0){
							if(sign.isEnabled() && sign.hasSignPermission(p)){
								// Coordinates are cut at the decimal point by splitting the
								// double's string form, so 12.7 shows as 12 and -0.5 shows as -0.
								listoutput.add("§6" + sign.getSignID() + "§8: §2Price: §8" + sign.getWarp().getPrice(p.getLocation()) + " §8- §6(§2World§8: " + sign.getLocation().getWorld().getName() + " §2X§8: " + Double.toString(sign.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(sign.getLocation().getY()).split("\\.")[0] + " §2Z§8: " + Double.toString(sign.getLocation().getZ()).split("\\.")[0] + "§6)");
								signsperpage--;
							}

						}else{
							break;
						}
					}
				}
				// The footer always offers page 2, even if fewer than eight signs were listed.
				listoutput.add("§6You're at page 1. /rpgwarp sign list 2");
				listoutput.add("§8----------------------------------------------------------------");
			}else{
				// The console branch has no enabled or permission filter, so disabled signs are
				// listed too.
				listoutput.add("§8--------------------§6[§2RPGWarp §8-- §2SignList§6]§8-------------------");
				for(WarpSign sign : plugin.signmap.values()){
					if(sign != null){
						if(signsperpage != 0){
							listoutput.add("§6" + sign.getSignID() + "§8: §2Price: §8NaN §8- §6(§2World§8: " + sign.getLocation().getWorld().getName() + " §2X§8: " + Double.toString(sign.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(sign.getLocation().getY()).split("\\.")[0] + " §2Z§8: " + Double.toString(sign.getLocation().getZ()).split("\\.")[0] + "§6)");
							signsperpage--;
						}else{
							break;
						}
					}
				}
				listoutput.add("§6You're at page 1. /rpgwarp sign list 2");
				listoutput.add("§8----------------------------------------------------------------");
			}	
		}else if(args.length == 3){
			int site;
			try{
				// Input that isn't a number ends the command after a message, and nothing else is
				// sent.
				site = Integer.valueOf(args[2]);
			}catch(NumberFormatException e){
				sender.sendMessage(plugin.prefix + "§6" + args[2] + " §4isn't a number!");
				return;
			}
			// Number of entries to skip before the page starts. Page 3 gives (3-1)*8 = 16. Page 0
			// gives -8, which the decrements only move further from zero, so no sign is listed.
			int firstsign = (site -1) * signsperpage;
			if(sender instanceof Player){
				Player p = (Player) sender;
				listoutput.add("§8--------------------§6[§2RPGWarp §8-- §2SignList§6]§8-------------------");
				for(WarpSign sign : plugin.signmap.values()){
					if(sign != null){	
						// Skipping counts only the signs listed for this player, as page 1 did.
						if(firstsign != 0){
							if(sign.isEnabled() && sign.hasSignPermission(p)) firstsign--;
							continue;
						}else{
							if(signsperpage != 0){
								if(sign.isEnabled() && sign.hasSignPermission(p)){
									listoutput.add("§6" + sign.getSignID() + "§8: §2Price: §8" + sign.getWarp().getPrice(p.getLocation()) + " §8- §6(§2World§8: " + sign.getLocation().getWorld().getName() + " §2X§8: " + Double.toString(sign.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(sign.getLocation().getY()).split("\\.")[0] + " §2Z§8: " + Double.toString(sign.getLocation().getZ()).split("\\.")[0] + "§6)");
									signsperpage--;
								}

							}else{
								break;
							}
						}
					}
				}
				// The footer offers the next page number whether or not any signs remain.
				listoutput.add("§6You're at page " + site + ". /rpgwarp sign list " + (site+1));
				listoutput.add("§8----------------------------------------------------------------");
			}else{
				listoutput.add("§8--------------------§6[§2RPGWarp §8-- §2SignList§6]§8-------------------");
				for(WarpSign sign : plugin.signmap.values()){
					if(sign != null){
						// In the console branch every non-null sign counts toward the skip,
						// matching its unfiltered listing.
						if(firstsign != 0){
							firstsign--;
							continue;
						}else{
							if(signsperpage != 0){
								listoutput.add("§6" + sign.getSignID() + "§8: §2Price: §8NaN §8- §6(§2World§8: " + sign.getLocation().getWorld().getName() + " §2X§8: " + Double.toString(sign.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(sign.getLocation().getY()).split("\\.")[0] + " §2Z§8: " + Double.toString(sign.getLocation().getZ()).split("\\.")[0] + "§6)");
								signsperpage--;
							}else{
								break;
							}
						}
					}
				}
				listoutput.add("§6You're at page " + site + ". /rpgwarp sign list " + (site+1));
				listoutput.add("§8----------------------------------------------------------------");
			}	
		}else{
			// With a wrong argument count listoutput stays empty, so the loop below sends nothing
			// more.
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("list", "sign"));
		}
		for(String s : listoutput){
			sender.sendMessage(s);
		}
	}
}
