// Stand-in for the Bukkit API (not served by any registry): a block of the stand-in world, with
// the facing and lines a sign keeps.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.block.CraftSign;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockFace facing = BlockFace.NORTH;
	private String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		if (type != Material.SIGN_POST && type != Material.WALL_SIGN) lines = new String[] { "", "", "", "" };
	}

	public boolean setTypeId(int id, boolean applyPhysics) {
		setType(Material.getMaterial(id));
		return true;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A snapshot of the block: changes to it reach the world on update(). */
	public BlockState getState() {
		return new CraftSign(this);
	}

	/** Turns the block to AIR and drops it as an item; false for AIR. */
	public boolean breakNaturally() {
		if (type == Material.AIR) return false;
		Material old = type;
		setType(Material.AIR);
		world.dropItemNaturally(getLocation(), new ItemStack(old));
		return true;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockFace getFacing() {
		return facing;
	}

	public void setFacing(BlockFace facing) {
		this.facing = facing;
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLines(String[] lines) {
		this.lines = lines.clone();
	}

	@Override
	public String toString() {
		return type + " at " + x + " " + y + " " + z + (type == Material.SIGN_POST || type == Material.WALL_SIGN ? " facing " + facing + ": " + String.join(" | ", lines) : "");
	}
}
