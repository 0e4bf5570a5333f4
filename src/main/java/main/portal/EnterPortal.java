/*
 * Teleports players who walk into a portal region to the portal's warp, charging money or items
 * when configured. Each block-changing move by a player with the portal use permission is tested
 * against every loaded portal. The first region containing the destination decides the outcome,
 * and every branch after that returns. Checks run in order: portal enabled, warp still loaded,
 * warp enabled, portal permission, warp permission, no animation or delay already running, then
 * payment.
 */
package main.portal;

import main.RPGWarp;
import main.warp.Warp;
import main.warp.WarpAnimation;
import main.warp.WarpDelay;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EnterPortal implements Listener {

	private RPGWarp plugin;
	
	public EnterPortal (RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerEnterPortal (PlayerMoveEvent e) {
		// Moves that stay in the same block, such as turning the head, are ignored, so the checks
		// run once per block entered. A player who is denied at a portal gets the message again
		// for each block moved inside it.
		if ((e.getFrom().getBlockX() == e.getTo().getBlockX()) && 
				(e.getFrom().getBlockY() == e.getTo().getBlockY()) &&
					(e.getFrom().getBlockZ() == e.getTo().getBlockZ())) return;
		
		Player p = e.getPlayer();
		
		if (p.hasPermission("rpgwarp.player.portal.use")) {		
			for (Portal portal : plugin.portalmap.values()) {			
				if (portal != null) {
				
					if (portal.getRegion().isInside(e.getTo())) {
						if (portal.isEnabled()) {
							// The warp as it stands now, so a disabled or deleted warp is seen
							// before the next restart.
							Warp warp = plugin.warpmap.get(portal.getWarp().getName());
						
							if (warp != null) {
								if (warp.isEnabled()) {
									if (portal.hasPortalPermission(p)) {
										if (warp.hasWarpPermission(p)) {
											if (!WarpAnimation.isRunning(p) && !WarpDelay.isRunning(p.getName())) {
												// When RPGWarp.eco is set, money is charged and the
												// item-price setting is not consulted.
												if (RPGWarp.eco != null) {
													if (RPGWarp.eco.has(p.getName(), warp.getPrice(p.getLocation()))) {
														
														// This branch calls p.teleport directly, while the
														// other branches go through warp.warpPlayer. The
														// price is taken where the player entered, before
														// the teleport.
														warp.withdrawPrice(p);
														p.sendMessage(plugin.prefix + "§2Teleported to warp §6" + warp.getName() + " §2and paid §6" + warp.getPrice(p.getLocation()) + RPGWarp.eco.currencyNamePlural() + "§2!");
														p.teleport(warp.getLocation());
														return;
													
													} else {
														// The shortfall is price minus balance: a price of
														// 50 with a balance of 30 asks for 20 more.
														p.sendMessage(plugin.prefix + "§4You don't have enough money! You need §6" + (warp.getPrice(p.getLocation()) - RPGWarp.eco.getBalance(p.getName())) + 
																" §4more " + RPGWarp.eco.currencyNamePlural() + " §4!");
														return;
													}
												} else {
													// With neither an economy nor item prices enabled,
													// the warp is free.
													if (plugin.getConfig().getBoolean("item-price.enabled")) {
														if (warp.withdrawItem(p)) {
															// Reported before warpPlayer, which may teleport at
															// once, so the price is the one taken here.
															p.sendMessage(plugin.prefix + "§2Teleported to warp §6" + warp.getName() + " §2and paid §6" + warp.getItemPrice(p) + 
																	Material.getMaterial(plugin.getConfig().getInt("item-price.item-id")) + "§2!");
															warp.warpPlayer(p);
															return;
														} else {
															// A false result from withdrawItem is reported as
															// too few items. The shortfall is the item price
															// minus the items held, so 5 needed with 2 held asks
															// for 3 more of the configured material.
															p.sendMessage(plugin.prefix + "§4You need §6" + (warp.getItemPrice(p) - warp.getPlayerItems(p)) + " §4more §6" + 
																	Material.getMaterial(plugin.getConfig().getInt("item-price.item-id")) + "§4!");
															return;
														}
													} else {
														warp.warpPlayer(p);
														return;
													}
												}	
											} else {
												p.sendMessage(plugin.prefix + "§4You can't warp 2 times at once!");
												return;
											}	
										} else {
											p.sendMessage(plugin.prefix + "§4You're not allowed to warp there!");
											return;
										}
									} else {
										p.sendMessage(plugin.prefix + "§4You're not allowed to use this Portal!");
										return;
									}
								} else {
									p.sendMessage(plugin.prefix + "§4This warp is currently not enabled!");
									return;
								}
							} else {
								p.sendMessage(plugin.prefix + "§4This Portal is out of order! Please contact an administrator if you think that's wrong!");
								return;
							}
						} else {
							p.sendMessage(plugin.prefix + "§4This Portal is currently not enabled!");
							return;
						}
					}
				}
			}
		}
	}
	
}
