/*
 * Runs a delayed warp once the teleport delay has passed: it charges the player, then starts the
 * animation or teleports directly, matching the no-delay path in Warp.warpPlayer.
 */
package main.warp;

import java.util.HashMap;

import main.RPGWarp;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WarpDelay implements Runnable {
	/**
	 * Shared across instances, it maps a player name to a scheduled task id, present only between
	 * setTaskID and run.
	 */
	private static HashMap<String, Integer> delaytasks = new HashMap<String, Integer>();
	private Player p;
	private RPGWarp plugin;
	private Warp warp;
	
	public WarpDelay(RPGWarp plugin, Player p, Warp warp) {
		this.plugin = plugin;
		this.p = p;
		this.warp = warp;
	}
	
	public void setTaskID(int id) {
		delaytasks.put(p.getName(), id);
	}
	
	public static boolean isRunning(String name) {
		if(delaytasks.containsKey(name)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int getTaskID(String name) {
		// The stored Integer is unboxed, so this is meant for a name that isRunning reports.
		return delaytasks.get(name);
	}
	
	public static void removeTaskID(String name) {
		delaytasks.remove(name);
	}
	
	@Override
	public void run() {
		// Cleared first, so the player no longer counts as waiting even if payment fails below.
		delaytasks.remove(p.getName());
		// Only withdraw price here
		if(!warp.withdrawPrice(p)) {
			p.sendMessage(plugin.prefix + "§4You don't have enough money to use this warp!");
			return;
		}
		if(plugin.getConfig().getBoolean("animation.enabled") == true) {
			WarpAnimation warpanimation = new WarpAnimation(p, plugin.getConfig().getInt("animation.repeats"), plugin, warp);
			warpanimation.setTaskID(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, warpanimation, 0, 10));
			p.sendMessage(plugin.prefix + "§2Teleporting...");
		} else {
			p.teleport(warp.getLocation());
			p.sendMessage(plugin.prefix + "§2Teleporting...");
		}
	}
}
