/*
 * Keeps warp plates in place by checking each event against the plugin's warp map. A player
 * breaking a stone plate at a warp location is refused and pointed to the delete command. A
 * physics update on such a plate is cancelled. Any block at a warp location is taken out of an
 * explosion's block list.
 */
package main.warp;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class WarpBreak implements Listener {
	private RPGWarp plugin;
	
	public WarpBreak(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onWarpBreak(BlockBreakEvent e) {
		if(e.getBlock().getType().equals(Material.STONE_PLATE)) {
			for(Warp warp : this.plugin.warpmap.values()) {
				if(warp != null && warp.getLocation().equals(e.getBlock().getLocation())) {
					e.setCancelled(true);
					e.getPlayer().sendMessage(plugin.prefix + "§4You can't break a Warp Pressure Plate. If you want to delete it, type §6/rpgwarp delete " + warp.getName() + "§4!");
					break;
				}
			}
		}
	}
	
	@EventHandler
	public void onWarpBreakByPhysic(BlockPhysicsEvent e) {
		if(e.getBlock().getType().equals(Material.STONE_PLATE)) {
			for(Warp warp : this.plugin.warpmap.values()) {
				if(warp != null && warp.getLocation().equals(e.getBlock().getLocation())) {
					e.setCancelled(true);
					break;
				}
			}
		}
	}
	
	@EventHandler
	public void onWarpBreakByExplosion(EntityExplodeEvent e) {
		// Matches are gathered first and removed afterwards, because removing from blockList while
		// iterating over it would fail; this check compares location only, not block type.
		List<Block> protectedblocks = new ArrayList<Block>();
		for(Block b : e.blockList()) {
			for(Warp warp : this.plugin.warpmap.values()) {
				if(warp.getLocation().equals(b.getLocation())) {
					protectedblocks.add(b);
					break;
				}
			}
		}
		for(Block b : protectedblocks) {
			e.blockList().remove(b);
		}
	}
}
