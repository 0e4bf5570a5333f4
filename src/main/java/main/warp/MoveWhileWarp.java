package main.warp;

import main.RPGWarp;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Cancels a pending teleport-delay when its player moves to another block.
 */
public class MoveWhileWarp implements Listener {
	private RPGWarp plugin;
	
	public MoveWhileWarp(RPGWarp plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onMoveWhileWarp(PlayerMoveEvent e) {
		// Turning the head or moving inside the same block keeps the teleport.
		if(e.getFrom().getBlockX() == e.getTo().getBlockX() && e.getFrom().getBlockY() == e.getTo().getBlockY() && e.getFrom().getBlockZ() == e.getTo().getBlockZ()) return;
		Player p = e.getPlayer();
		if(WarpDelay.isRunning(p.getName())) {
			Bukkit.getScheduler().cancelTask(WarpDelay.getTaskID(p.getName()));
			WarpDelay.removeTaskID(p.getName());
			p.sendMessage(plugin.prefix + "§4Teleport cancelled because you moved!");
		}
	}
}
