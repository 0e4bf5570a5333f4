/*
 * Turns a newly written sign whose first line is [RPGWarp] into a warp sign when the writer has
 * the create permission. The second line must name a warp in the warps file. The sign is then
 * stored under the next free ID, saved, and added to the plugin's sign map. If the warp is missing
 * or saving fails, the block is broken.
 */
package main.warpsign;

import main.RPGWarp;
import main.warp.Warp;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class CreateWarpSign implements Listener {
	
	private RPGWarp plugin;
	
	public CreateWarpSign(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onWarpSignCreation(SignChangeEvent e) {
		// Creation
		if(e.getLine(0).equals("[RPGWarp]")) {
			Player p = e.getPlayer();
			if(p.hasPermission("rpgwarp.admin.sign.create")) {
				YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
				YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
				if(warpcfg.contains(e.getLine(1))) {
					e.setLine(0, plugin.prefix);
					Warp warp = Warp.getWarp(e.getLine(1), warpcfg);
					WarpSign sign = new WarpSign(WarpSign.determineSignID(signcfg), e.getBlock().getLocation(), warp);
					signcfg.set(sign.getSignID(), sign.serialize());
					if(sign.saveWarpSign(signcfg)) p.sendMessage(plugin.prefix + "§2Successfully created warp sign for warp §6" + e.getLine(1) + "§2!");
					else {
						p.sendMessage(plugin.prefix + "§4Couldn't  create WarpSign for warp §6" + warp.getName() + "§4!");
						e.getBlock().breakNaturally();
					}
				}
				else {
					p.sendMessage(plugin.prefix + "§4Warp §6" + e.getLine(1) + " §4doesn't exist!");
					e.getBlock().breakNaturally();
				}
			}
		}
	}
}
