/*
 * Cancels a PlayerPortalEvent whose starting location is near any loaded portal region, as judged
 * by isNearby with a distance of 1.
 */
package main.portal;

import main.RPGWarp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;

public class PortalChangeWorld implements Listener {

	private RPGWarp plugin;
	
	public PortalChangeWorld (RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChangeWorld (PlayerPortalEvent e) {
		for (Portal portal : plugin.portalmap.values()) {
			if (portal != null) {
				if (portal.getRegion().isNearby(e.getFrom(), 1)) {
					e.setCancelled(true);
					break;
				}		
			}
		}
	}
}
