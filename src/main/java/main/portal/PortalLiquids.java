/*
 * Stops liquid flow that starts from a block inside any loaded portal region by cancelling
 * BlockFromToEvent, whose getBlock is the source block; flow into a region from outside is not
 * checked.
 */
package main.portal;

import main.RPGWarp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;

public class PortalLiquids implements Listener {

	private RPGWarp plugin;
	
	public PortalLiquids (RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onLiquidFlood (BlockFromToEvent e) {
		for (Portal portal : plugin.portalmap.values()) {
			if (portal != null) {
				if (portal.getRegion().isInside(e.getBlock().getLocation())) {
					e.setCancelled(true);
					break;
				}
			}
		}
	}
}
