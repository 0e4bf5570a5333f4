/*
 * Manages the item that opens the warp menu. Right-clicking it with rpgwarp.item.use opens the
 * inventory built by createWarpInventory. When inventory.item.locked is true, clicks and drops on
 * it are cancelled, it is removed from death drops, and it is given again on each respawn. With
 * inventory.item.onjoin, a player who joins without it receives it. Whenever giveItem returns
 * false, the item is dropped at the player's feet with a reminder.
 */
package main.warpinventory;

import main.RPGWarp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryItem extends WarpInventory implements Listener
{

	private RPGWarp plugin;

	public InventoryItem(RPGWarp plugin)
	{
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerUseInventoryItem(PlayerInteractEvent e)
	{
		// Only right-clicks with an item carrying meta are checked, which skips plain items before
		// the isSimilar comparison.
		if ((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && e.getItem() != null && e.getItem().hasItemMeta())
		{
			if (e.getItem().isSimilar(getInventoryItem()))
			{
				Player p = e.getPlayer();
				if (p.hasPermission("rpgwarp.item.use"))
				{
					// The event is cancelled only for permitted players; others get a message and
					// the right-click keeps its normal effect.
					e.setCancelled(true);
					p.openInventory(createWarpInventory(p));
				} else
				{
					p.sendMessage(plugin.prefix + "§4You're not allowed to use the WarpInventory item!");
				}
			}
		}
	}

	@EventHandler
	public void onPlayerItemClick(InventoryClickEvent e)
	{
		if (e.getCurrentItem() != null && e.getCurrentItem().getAmount() != 0 && e.getCurrentItem().hasItemMeta())
		{
			// A locked item cannot be clicked in any inventory, not just the warp menu.
			if (e.getCurrentItem().isSimilar(getInventoryItem()))
			{
				if (plugin.getConfig().getBoolean("inventory.item.locked"))
				{
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerItemDrop(PlayerDropItemEvent e)
	{
		if (e.getItemDrop() != null && e.getItemDrop().getItemStack().getAmount() != 0 && e.getItemDrop().getItemStack().hasItemMeta())
		{
			if (e.getItemDrop().getItemStack().isSimilar(getInventoryItem()))
			{
				if (plugin.getConfig().getBoolean("inventory.item.locked"))
				{
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		// Both contains and remove use ItemStack equality, which also compares amounts, and remove
		// takes out only the first equal stack.
		if (e.getDrops().contains(getInventoryItem()))
		{
			if (plugin.getConfig().getBoolean("inventory.item.locked"))
			{
				e.getDrops().remove(getInventoryItem());
			}
		}
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e)
	{
		if (plugin.getConfig().getBoolean("inventory.item.locked"))
		{
			if (!giveItem(e.getPlayer()))
			{
				e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), getInventoryItem());
				e.getPlayer().sendMessage(plugin.prefix + "§2Don't forget your RPGWarp Item dropped on the floor!");
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		if (plugin.getConfig().getBoolean("inventory.item.onjoin"))
		{
			// If any stack in the inventory is similar to the item, the method returns and nothing
			// is given.
			for (ItemStack item : e.getPlayer().getInventory().getContents())
			{
				if (item != null && item.getAmount() != 0 && item.hasItemMeta())
				{
					if (item.isSimilar(getInventoryItem()))
					{
						return;
					}
				}
			}
			if (!giveItem(e.getPlayer()))
			{
				e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), getInventoryItem());
				e.getPlayer().sendMessage(plugin.prefix + "§2Don't forget your RPGWarp Item dropped on the floor!");
			}
		}
	}
}
