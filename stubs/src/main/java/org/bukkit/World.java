// Stand-in for the Bukkit API (not served by any registry): the server's one world. Its blocks
// live in a map, and an unset block is AIR.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
	}

	/**
	 * The block above the highest non-air block of the column, or the block at height 0 when the
	 * column is empty.
	 */
	public Block getHighestBlockAt(Location loc) {
		int top = -1;
		for (Block b : blocks.values()) {
			if (b.getX() == loc.getBlockX() && b.getZ() == loc.getBlockZ() && b.getType() != Material.AIR) top = Math.max(top, b.getY());
		}
		return getBlockAt(loc.getBlockX(), top + 1, loc.getBlockZ());
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		server.print("* " + type + " spawned at " + loc);
		return new Entity() {
		};
	}

	public void playEffect(Location loc, Effect effect, int data) {
		server.print("* effect " + effect + " at " + loc);
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		server.print("* item dropped at " + loc + ": " + item);
		return () -> item;
	}

	/** Non-air blocks of the world, for saving. */
	public List<Block> getBlocks() {
		List<Block> list = new ArrayList<Block>();
		for (Block b : blocks.values()) {
			if (b.getType() != Material.AIR) list.add(b);
		}
		return list;
	}

	/** An explosion: the non-air blocks within radius r go, unless a listener keeps them. */
	public void explode(int x, int y, int z, double r) {
		List<Block> hit = new ArrayList<Block>();
		for (Block b : getBlocks()) {
			if (Math.sqrt(Math.pow(b.getX() - x, 2) + Math.pow(b.getY() - y, 2) + Math.pow(b.getZ() - z, 2)) <= r) hit.add(b);
		}
		int total = hit.size();
		EntityExplodeEvent e = server.callEvent(new EntityExplodeEvent(hit));
		if (e.isCancelled()) return;
		for (Block b : e.blockList()) b.setType(Material.AIR);
		server.print("* explosion at " + x + " " + y + " " + z + " destroyed " + e.blockList().size() + " of " + total + " blocks");
	}

	/** A physics update: a plate, sign or portal block with air below pops off. */
	public void physics(int x, int y, int z) {
		Block b = getBlockAt(x, y, z);
		if (server.callEvent(new BlockPhysicsEvent(b)).isCancelled()) return;
		Material t = b.getType();
		boolean needsSupport = t == Material.STONE_PLATE || t == Material.SIGN_POST || t == Material.WALL_SIGN || t == Material.PORTAL;
		if (needsSupport && getBlockAt(x, y - 1, z).getType() == Material.AIR) b.breakNaturally();
	}

	/** Liquid from the block above flows into this one. */
	public void flow(int x, int y, int z) {
		Block from = getBlockAt(x, y + 1, z), to = getBlockAt(x, y, z);
		if (server.callEvent(new BlockFromToEvent(from)).isCancelled()) return;
		Material t = from.getType();
		if (t == Material.WATER || t == Material.STATIONARY_WATER || t == Material.LAVA || t == Material.STATIONARY_LAVA) {
			to.setType(t);
			server.print("* " + t + " flows into " + x + " " + y + " " + z);
		}
	}
}
