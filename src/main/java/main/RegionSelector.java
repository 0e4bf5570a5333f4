/*
 * Listener that turns a configured item into a two-corner region picker. Left-clicking a block
 * with the item stores corner one and right-clicking stores corner two, each in a static map keyed
 * by player name. createRegion takes both corners, builds a Region and clears that player's
 * selection; resetSelector clears it directly.
 */
package main;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RegionSelector implements Listener
{
	
	/**
	 * Static and replaced each time the class is constructed; isSimilar compares item type and
	 * meta, including the display name, but not the stack size.
	 */
	private static ItemStack regionselector;
	private RPGWarp plugin;
	
	public static HashMap<String, Location> pos1 = new HashMap<String, Location>();
	public static HashMap<String, Location> pos2 = new HashMap<String, Location>();
	
	public RegionSelector(RPGWarp plugin)
	{
		regionselector = new ItemStack(plugin.getConfig().getInt("portal.selector.id"));
		ItemMeta regionselectormeta = regionselector.getItemMeta();
		regionselectormeta.setDisplayName("§2PortalRegionSelector");
		regionselector.setItemMeta(regionselectormeta);
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onRegionSelection(PlayerInteractEvent e)
	{
		if(!e.hasItem()) return;
		if(e.getItem().isSimilar(regionselector))
		{
			Player p = e.getPlayer();
			// Cancelled for any action with the selector, including air clicks, so the item never
			// acts normally; only block clicks record a position.
			e.setCancelled(true);
			if(e.getAction().equals(Action.LEFT_CLICK_BLOCK))
			{
				setPos1(e.getClickedBlock().getLocation(), p.getName());
				p.sendMessage(plugin.prefix+"§2Position 1 set!");
			}
			else if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			{
				setPos2(e.getClickedBlock().getLocation(), p.getName());
				p.sendMessage(plugin.prefix+"§2Position 2 set!");
			}
		}
	}
	
	private void setPos1(Location pos, String playername)
	{
		pos1.put(playername, pos);
	}
	
	private void setPos2(Location pos, String playername)
	{
		pos2.put(playername, pos);
	}
	
	/**
	 * Needs both corners set and in worlds with the same name, compared ignoring case. On success
	 * the selection is cleared, so each region needs fresh clicks; on failure it is left in place.
	 */
	public static Region createRegion(String playername)
	{
		Location pos1 = RegionSelector.pos1.get(playername);
		Location pos2 = RegionSelector.pos2.get(playername);
		if(pos1 != null && pos2 != null && pos1.getWorld().getName().equalsIgnoreCase(pos2.getWorld().getName()))
		{
			resetSelector(playername);
			return new Region(pos1, pos2);
		}
		else
		{
			return null;
		}
	}
	
	public static void resetSelector(String playername)
	{
		pos1.remove(playername);
		pos2.remove(playername);
	}
	
	public static ItemStack getSelector()
	{
		return regionselector;
	}

}
