// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Liquid flowing out of getBlock().
 */
public class BlockFromToEvent extends BlockEvent {
	public BlockFromToEvent(Block from) {
		super(from);
	}
}
