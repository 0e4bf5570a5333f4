// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	boolean isOp();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void setVelocity(Vector velocity);

	boolean addPotionEffect(PotionEffect effect);

	Inventory getInventory();

	void openInventory(Inventory inventory);

	void closeInventory();
}
