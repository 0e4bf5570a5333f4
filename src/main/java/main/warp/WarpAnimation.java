package main.warp;

import java.util.HashMap;

import main.RPGWarp;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A repeating task. It first runs `amount` effect steps, then three launch steps, then the final
 * teleport. With repeats 4 and a 10-tick period, the teleport happens at tick 70.
 */
public class WarpAnimation implements Runnable, Listener {
	/**
	 * Static and keyed by player name, so at most one animation task per player is tracked.
	 */
	private static HashMap<String, Integer> animationtasks = new HashMap<String, Integer>();
	private Player p;
	private int amount;
	private int boosts = 3;
	private RPGWarp plugin;
	private Warp warp;
	private double price;
	
	public WarpAnimation(Player p, int amount, RPGWarp plugin, Warp warp) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// Taken when the animation starts and used only for the final message. Without an economy
		// no money was paid.
		price = RPGWarp.eco != null ? warp.getPrice(p.getLocation()) : 0;
		this.p = p;
		this.plugin = plugin;
		this.amount = amount;
		this.warp = warp;
	}
	
	public void setTaskID(int id) {
		animationtasks.put(p.getName(), id);
	}
	
	public static boolean isRunning(Player p) {
		if(animationtasks.containsKey(p.getName())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void run() {
		if(amount > 0) {
			p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 4);
			p.getWorld().playEffect(p.getLocation().add(0,1,0), Effect.ENDER_SIGNAL, 4);
			p.getWorld().playEffect(p.getLocation().add(0,2,0), Effect.ENDER_SIGNAL, 4);
			amount--;
		} else {
			//Teleport with animation
			if(boosts > 0) {
				// Step 3 moves the player to the highest block. Step 1 adds 35 ticks of blindness.
				// Every step launches the player upwards.
				if(boosts == 3) {
					p.teleport(p.getWorld().getHighestBlockAt(p.getLocation()).getLocation()); //Teleport to highest block
				} else if (boosts == 1) {
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 35, 1));
				}
				p.setVelocity(new Vector(0,10,0)); //Launch upwards
				
			} else {
				//Teleport as last step
				p.sendMessage(plugin.prefix + "§2Teleported to §6" + warp.getName() + "§2 and paid §6" + price + (RPGWarp.eco != null ? RPGWarp.eco.currencyNamePlural() : "") + "§2!");
				p.teleport(warp.getLocation());
				// Removing the entry after cancelling makes isRunning return false again.
				Bukkit.getScheduler().cancelTask(animationtasks.get(p.getName()));
				animationtasks.remove(p.getName());
			}
			boosts--;
		}
	}
	
	@EventHandler
	public void onWarpFallDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player)e.getEntity();
			// Only the first damage of any kind to this player is cancelled; then this listener is
			// unregistered, so later damage goes through and the running animation keeps its player.
			if(p.getName().equalsIgnoreCase(this.p.getName())) {
				HandlerList.unregisterAll(this);
				e.setCancelled(true);
			}
		}
	}
}
