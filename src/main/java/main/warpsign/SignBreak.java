/*
 * Protects stored warp signs. Breaking one by hand is cancelled with a hint naming the delete
 * command and the sign's ID. An explosion has those sign blocks dropped from its list, so they
 * survive.
 */
package main.warpsign;

import java.util.ArrayList;
import java.util.List;

import main.RPGWarp;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class SignBreak implements Listener {
	
	private RPGWarp plugin;
	
	public SignBreak(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		if(e.getBlock().getType().equals(Material.SIGN_POST) || e.getBlock().getType().equals(Material.WALL_SIGN)) {
			for(WarpSign sign : plugin.signmap.values()) {
				if(sign != null) {
					if(sign.getLocation().equals(e.getBlock().getLocation())) {
						// Cancelling keeps the block in place; the loop stops at the first sign at
						// that spot.
						e.setCancelled(true);
						e.getPlayer().sendMessage(plugin.prefix + "§4You can't break a WarpSign. If you want to delete it, type §6/rpgwarp sign delete " + sign.getSignID() + "§4!");
						break;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onSignBreakByExplosion(EntityExplodeEvent e) {
		List<Block> protectedblocks = new ArrayList<Block>();
		for(Block b : e.blockList()) {
			for(WarpSign sign : plugin.signmap.values()) {
				if(sign.getLocation().equals(b.getLocation())) {
					protectedblocks.add(b);
					break;
				}
			}
		}
		// Matches are gathered first and removed afterwards, since removing from blockList while
		// looping over it would throw ConcurrentModificationException.
		for(Block b : protectedblocks) e.blockList().remove(b);
	}
}
