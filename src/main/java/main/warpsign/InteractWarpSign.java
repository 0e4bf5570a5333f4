/*
 * Handles clicks on signs whose first line equals the plugin prefix, ignoring case, which is the
 * text the sign creator writes there. A right click with the use permission runs a chain of checks
 * on the stored sign and its warp, then warps the player, first checking money or items if either
 * is configured. Each failed check sends its own message. A left click with the ID permission
 * reports the ID of the stored sign at that block.
 */
package main.warpsign;

import main.RPGWarp;
import main.warp.Warp;
import main.warp.WarpAnimation;
import main.warp.WarpDelay;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractWarpSign implements Listener {
	
	private RPGWarp plugin;
	
	public InteractWarpSign(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	// Interacting with warpsign
	@EventHandler
	public void onPlayerWarpSignInteraction(PlayerInteractEvent e) {
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if(e.getClickedBlock().getType().equals(Material.SIGN_POST) || e.getClickedBlock().getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				if(sign.getLine(0).equalsIgnoreCase(plugin.prefix)) {
					Player p = e.getPlayer();
					if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
						if(p.hasPermission("rpgwarp.player.sign.use")) {
							Warp warp = plugin.warpmap.get(sign.getLine(1));
							WarpSign wsign = WarpSign.getClickedWarpSign(e.getClickedBlock());
							if(wsign != null) {
								if(!wsign.isEnabled()) {
									p.sendMessage(plugin.prefix + "§4This WarpSign is currently not enabled!");
								}
								else if(wsign.hasSignPermission(p)) {
									if(warp != null) {
										if(warp.isEnabled()) {
											if(warp.hasWarpPermission(p)) {
												// A player already in a warp animation or delay
												// can't start another warp.
												if(!WarpAnimation.isRunning(p) && !WarpDelay.isRunning(p.getName())) {
													if(RPGWarp.eco != null) {
														// Money takes priority, so when an economy is
														// present the item price is never checked. Here the
														// balance is only tested; nothing is withdrawn in
														// this method.
														if(RPGWarp.eco.has(p.getName(), warp.getPrice(p.getLocation()))) {
															warp.warpPlayer(p);
														}
														else {
															// The shortfall is price minus balance. For example,
															// a price of 50 with 20 in the account reports 30
															// more.
															p.sendMessage(plugin.prefix + "§4You don't have enough money! You need §6" + (warp.getPrice(p.getLocation()) - RPGWarp.eco.getBalance(p.getName())) + " §4more " + RPGWarp.eco.currencyNamePlural() + " §4!");
														}
													}
													else if(plugin.getConfig().getBoolean("item-price.enabled")) {
														// The player is warped only if withdrawItem returns
														// true; otherwise the missing item count is
														// reported.
														if(warp.withdrawItem(p)) {
															warp.warpPlayer(p);
														}
														else {
															// The shortfall is the item price minus the items
															// held, named by the material for the configured
															// item ID.
															p.sendMessage(plugin.prefix + "§4You need §6" + (warp.getItemPrice(p) - warp.getPlayerItems(p)) + " §4more §6" + Material.getMaterial(plugin.getConfig().getInt("item-price.item-id")) + "§4!");
														}
													}
													else {
														warp.warpPlayer(p);
													}
												}
												else {
													p.sendMessage(plugin.prefix + "§4You can't warp 2 times at once!");
												}
											}
											else {
												p.sendMessage(plugin.prefix + "§4You're not allowed to warp there!");
											}
										}
										else {
											p.sendMessage(plugin.prefix + "§4This warp is currently not enabled!");
										}
									}
									else {
										p.sendMessage(plugin.prefix + "§4The Warp connected to this WarpSign doesn't exist or its data is corrupt!");
									}
								}
								else {
									p.sendMessage(plugin.prefix + "§4You're not allowed to use this WarpSign!");
								}
							}
							else {
								p.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
							}
						}
					}
					else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
						if(p.hasPermission("rpgwarp.admin.sign.getid")) {
							// Finds the stored sign by exact block location; the first match sends
							// the ID and ends the handler.
							for(WarpSign warpsign : plugin.signmap.values()) {
								if(warpsign.getLocation().equals(e.getClickedBlock().getLocation())) {
									p.sendMessage(plugin.prefix + "§2Sign ID: §6" + warpsign.getSignID());
									return;
								}
							}
							p.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
						}
					}
				}
			}
		}
	}
}
