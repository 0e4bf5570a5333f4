/*
 * Whenever a player moves into a different block, each stored warp sign whose region contains the
 * new position is redrawn for that player alone. It sends a sign update packet showing the warp's
 * price in money or items, computed for the player's location. A sign with no warp instead sends
 * the player an out-of-order message.
 */
package main.warpsign;

import main.RPGWarp;
import main.warp.Warp;

import net.minecraft.server.v1_7_R3.PacketPlayOutUpdateSign;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveInsideWarpSignRegion implements Listener {
	
	private RPGWarp plugin;
	
	public MoveInsideWarpSignRegion(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerMoveInsideWarpSignRegion(PlayerMoveEvent e) {
		// Moves within the same block are skipped, so turning the head or small steps don't resend
		// packets.
		if(e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
			for(WarpSign sign : plugin.signmap.values()) {
				if(sign != null) {
					if(sign.getRegion().isInside(e.getTo())) {
						Warp warp = sign.getWarp();
						Player p = e.getPlayer();
						if(warp != null) {
							// Economy enabled
							if(RPGWarp.eco != null) {
								// getTemplate builds a new array on each call, so appending to the
								// third and fourth entries leaves the stored sign untouched.
								String[] signdisplay = sign.getTemplate();
								signdisplay[2] = signdisplay[2] + String.valueOf(warp.getPrice(p.getLocation()));
								// A price of 1 or less uses the singular currency name. For
								// example, 1 gives the singular and 2.5 the plural.
								if(warp.getPrice(p.getLocation()) <= 1) signdisplay[3] = signdisplay[3] + RPGWarp.eco.currencyNameSingular();
								else signdisplay[3] = signdisplay[3] + RPGWarp.eco.currencyNamePlural();
								((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutUpdateSign(sign.getLocation().getBlockX(),sign.getLocation().getBlockY(),sign.getLocation().getBlockZ(),signdisplay));
							}
							// Item cost enabled
							else if(plugin.getConfig().getBoolean("item-price.enabled")) {
								String[] signdisplay = sign.getTemplate();
								signdisplay[2] = signdisplay[2] + String.valueOf(warp.getItemPrice(p));
								signdisplay[3] = signdisplay[3] + Material.getMaterial(plugin.getConfig().getInt("item-price.item-id"));
								((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutUpdateSign(sign.getLocation().getBlockX(),sign.getLocation().getBlockY(),sign.getLocation().getBlockZ(),signdisplay));
							}
						}
						else p.sendMessage(plugin.prefix + "§4This Sign is out of order! Please contact an administrator if you think that's wrong!");
					}
				}
			}
		}
	}
}
