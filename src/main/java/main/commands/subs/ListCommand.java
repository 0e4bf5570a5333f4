/*
 * Lists the warps saved in the warps YAML file, eight to a page, and reloads the file on each
 * call. Players see only enabled warps they have permission for, with the price from their current
 * location and whole-number coordinates. The console sees every warp that loads, with no price.
 * With no argument page 1 is shown, and a second argument picks the page; the lines are collected
 * first and sent together at the end.
 */
package main.commands.subs;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ListCommand implements SubCommand {
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public ListCommand() {
		commandmanager.setDescription("list", "", "§2List of all warps + information.");
		commandmanager.setUsage("list", "", "§6/rpgwarp list [page]");
		commandmanager.setPermisson("list", "", "rpgwarp.warplist");
		
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		List<String> listoutput = new ArrayList<String>();
		// The page size, which also sets the offset of later pages.
		int warpsperpage = 8;
		// args[0] holds the subcommand name, so one element means no page was given and page 1 is
		// shown.
		if (args.length == 1) {
			if(sender instanceof Player){
				Player p = (Player) sender;
				listoutput.add("§8----------------------§6[§2RPGWarp §8-- §2List§6]§8---------------------");
				for (String warpname : warpcfg.getKeys(false)) {
					// warpsperpage counts down with each listed line and ends the loop at zero, so
					// at most eight warps appear; warps hidden from the player don't use it up.
					if(warpsperpage == 0){
						break;
					}
					Warp warp = Warp.getWarp(warpname, warpcfg);
					if (warp != null) {
						if(warp.isEnabled()){
							if(warp.hasWarpPermission(p)){
								// Each coordinate is turned to text and cut at the decimal point,
								// so 12.7 shows as 12 and -3.4 as -3, truncating toward zero.
								listoutput.add("§6" + warpname + "§8:" + " §2Price: §8" + warp.getPrice(p.getLocation()) + " §8- " + "§6(" + "§2World§8: " + warp.getLocation().getWorld().getName() + " §2X§8: "
										+ Double.toString(warp.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(warp.getLocation().getY()).split("\\.")[0] + " §2Z§8: "
										+ Double.toString(warp.getLocation().getZ()).split("\\.")[0] + "§6)");
								warpsperpage--;
							}
						}
					}
				}
				listoutput.add("§6You're at page 1. /rpgwarp list 2");
				listoutput.add("§8----------------------------------------------------------------");
			}else{
				listoutput.add("----------------------[RPGWarp -- List]---------------------");
				for (String warpname : warpcfg.getKeys(false)) {
					if(warpsperpage == 0){
						break;
					}
					Warp warp = Warp.getWarp(warpname, warpcfg);
					if (warp != null) {
						listoutput.add(warpname + ":" + " - (World: " + warp.getLocation().getWorld().getName() + " X: "
								+ Double.toString(warp.getLocation().getX()).split("\\.")[0] + " Y: " + Double.toString(warp.getLocation().getY()).split("\\.")[0] + " Z: "
								+ Double.toString(warp.getLocation().getZ()).split("\\.")[0] + ")" );
					}
					// Here the count drops for every key, even one whose warp fails to load, so
					// such an entry still takes one of the eight slots.
					warpsperpage--;
				}
				listoutput.add("You're at page 1. /rpgwarp list 2");
				listoutput.add("----------------------------------------------------------------");
			}
		}else if(args.length == 2){
			int site;
			int firstwarp;
			// A page that isn't an integer, such as "two", ends the command with an error before
			// any output.
			try{
				site = Integer.valueOf(args[1]);
				// Page 3 gives (3-1)*8 = 16, so the first 16 counted warps are skipped and the
				// next eight are listed.
				firstwarp = (site-1)*warpsperpage;
			}catch(NumberFormatException e){
				sender.sendMessage(plugin.prefix + "§6" + args[1] + " §4isn't a number!");
				return;
			}
			if(sender instanceof Player){
				Player p = (Player) sender;
				listoutput.add("§8----------------------§6[§2RPGWarp §8-- §2List§6]§8---------------------");
				for (String warpname : warpcfg.getKeys(false)) {
					if(warpsperpage == 0){
						break;
					}
					Warp warp = Warp.getWarp(warpname, warpcfg);
					if (warp != null) {
						if(warp.isEnabled()){
							if(warp.hasWarpPermission(p)){
								// The skip counts only listed warps, as page 1 did, so warps hidden
								// from this player don't use up the offset.
								if(firstwarp != 0){
									firstwarp--;
									continue;
								}
								listoutput.add("§6" + warpname + "§8:" + " §2Price: §8" + warp.getPrice(p.getLocation()) + " §8- " + "§6(" + "§2World§8: " + warp.getLocation().getWorld().getName() + " §2X§8: "
										+ Double.toString(warp.getLocation().getX()).split("\\.")[0] + " §2Y§8: " + Double.toString(warp.getLocation().getY()).split("\\.")[0] + " §2Z§8: "
										+ Double.toString(warp.getLocation().getZ()).split("\\.")[0] + "§6)");
								warpsperpage--;
							}
						}
					}
				}
				// The footer names the next page whether or not any warps remain for it.
				listoutput.add("§6You're at page " + site + ". /rpgwarp list " + (site+1));
				listoutput.add("§8----------------------------------------------------------------");
			}else{
				listoutput.add("----------------------[RPGWarp -- List]---------------------");
				for (String warpname : warpcfg.getKeys(false)) {
					// For the console the skip runs before any warp is loaded, so every key in the
					// file counts toward the offset.
					if(firstwarp != 0){
						firstwarp--;
						continue;
					}
					if(warpsperpage == 0){
						break;
					}
					Warp warp = Warp.getWarp(warpname, warpcfg);
					if (warp != null) {
						listoutput.add(warpname + ":" + " - (World: " + warp.getLocation().getWorld().getName() + " X: "
								+ Double.toString(warp.getLocation().getX()).split("\\.")[0] + " Y: " + Double.toString(warp.getLocation().getY()).split("\\.")[0] + " Z: "
								+ Double.toString(warp.getLocation().getZ()).split("\\.")[0] + ")" );
					}
					warpsperpage--;
				}
				listoutput.add("You're at page " + site + ". /rpgwarp list " + (site+1));
				listoutput.add("----------------------------------------------------------------");
			}
		}else {
			// Any other argument count prints the usage; listoutput stays empty, so the loop below
			// sends nothing more.
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("list", ""));
		}
		for(String s:listoutput){
			sender.sendMessage(s);
		}
	}
}
