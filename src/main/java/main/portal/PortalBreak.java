/*
 * Protects portal blocks from player breaking, physics updates and explosions by checking each
 * affected block against every loaded portal region.
 */
package main.portal;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class PortalBreak implements Listener {

	private RPGWarp plugin;
	
	public PortalBreak (RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPortalBlockBreak (BlockBreakEvent e) {
		for (Portal portal : plugin.portalmap.values()) {
			if (portal != null) {
				if (portal.getRegion().isInside(e.getBlock().getLocation())) {
					e.setCancelled(true);
					// The message names the portal fill command with this portal's id as the way
					// to change the blocks.
					e.getPlayer().sendMessage(plugin.prefix + "§4You can't break a Portal Block. If you want to break it, type §6/rpgwarp portal fill " + portal.getID() + " 0§4!");
					break;
				}
			}
		}
	}
	
	@EventHandler
	public void onPortalBlockBreakByPhysic (BlockPhysicsEvent e) {
		for (Portal portal : plugin.portalmap.values()) {
			if (portal != null) {
				if (portal.getRegion().isInside(e.getBlock().getLocation())) {
					// Cancelling physics keeps portal blocks in place when neighbouring blocks
					// change.
					e.setCancelled(true);
					break;
				}
			}
		}
	}
	
	@EventHandler
	public void onWarpBreakByExplosion (EntityExplodeEvent e) {
		// Blocks are collected first and removed afterwards, because removing from e.blockList()
		// while iterating over it could throw ConcurrentModificationException; the rest of the
		// explosion still goes ahead.
		List<Block> protectedblocks = new ArrayList<Block>();
		
		for (Block b : e.blockList()) {
			
			for (Portal portal : plugin.portalmap.values()) {			
				if (portal != null) {
					
					if (portal.getRegion().isInside(b.getLocation())) {
						protectedblocks.add(b);
						break;
					}
				}
			}		
		}
		
		for (Block b : protectedblocks) {
			e.blockList().remove(b);
		}
	}
}
