/*
 * Rewards a player for stepping on a stone pressure plate at a warp. On each physical interaction
 * with such a plate by a permitted player, it looks through the plugin's warp map for the first
 * warp near the player. For a warp the player has not discovered, it grants that warp's
 * permission, announces it and spawns experience orbs at the points SphereConstructor.circle
 * returns around the warp. Otherwise it tells the player which warp they are at.
 */
package main.warp;

import java.util.List;

import main.RPGWarp;
import main.SphereConstructor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class DiscoverWarp implements Listener {
	private RPGWarp plugin;
	
	public DiscoverWarp(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onWarpDiscovery(PlayerInteractEvent e) {
		if(!e.getAction().equals(Action.PHYSICAL)) return;
		if(!e.getClickedBlock().getType().equals(Material.STONE_PLATE)) return;
		Player p = e.getPlayer();
		if(!p.hasPermission("rpgwarp.player.warp.discover")) return;
		for(Warp warp : plugin.warpmap.values()) { //Moving through possible warps
			if(warp != null && RPGWarp.isNearby(warp.getLocation(), p.getLocation(), 1)) { //Warp Found
				// Event and private warps end the search silently and are never granted.
				if(warp.hasType("event") || warp.hasType("private")) break;
				if(!RPGWarp.perm.has(p, "rpgwarp.warp." + warp.getName())) {
					RPGWarp.perm.playerAdd(p, "rpgwarp.warp." + warp.getName());
					p.sendMessage(plugin.prefix + "§2You discovered warp §6" + warp.getName() + "!");
					List<Location> circleblocks = SphereConstructor.circle(warp.getLocation(), 2, 1, true, true, 0);
					for(Location loc : circleblocks) {
						loc.getWorld().spawnEntity(loc, EntityType.EXPERIENCE_ORB);
					}
					break;
				} else {
					p.sendMessage(plugin.prefix + "§2You're at §6" + warp.getName() + "§2!");
					break;
				}
			}
		}
	}
}
