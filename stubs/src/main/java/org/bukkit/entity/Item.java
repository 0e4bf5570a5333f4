// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();
}
