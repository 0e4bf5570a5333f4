// Stand-in for CraftBukkit (not served by any registry): a player of the stand-in server, with
// the actions a player takes (typing a command, walking, clicking, ...), each firing the event a
// server fires and applying its outcome unless a listener cancelled it.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class CraftPlayer implements Player {
	private final Server server;
	private final String name;
	private final EntityPlayer handle;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Location location;
	private Inventory open;
	private int held;
	private boolean op;

	public CraftPlayer(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.handle = new EntityPlayer(server, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) sendMessage(m);
	}

	/** The node is among the player's nodes, which the permission provider keeps. */
	@Override
	public boolean hasPermission(String node) {
		return server.getNodes(name).contains(node);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public boolean hasPlayedBefore() {
		return server.getOfflinePlayer(name).hasPlayedBefore();
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location to) {
		location = to.clone();
		server.print("* " + name + " teleported to " + to);
		return true;
	}

	@Override
	public void setVelocity(Vector velocity) {
		server.print("* " + name + " velocity " + velocity);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		server.print("* " + name + " potion effect " + effect);
		return true;
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public void openInventory(Inventory inv) {
		open = inv;
		server.print("* " + name + " opened inventory \"" + inv.getName() + "\"");
		show(inv);
	}

	@Override
	public void closeInventory() {
		open = null;
		server.print("* " + name + " closed the inventory");
	}

	/** The inventory open besides the player's own, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(held);
	}

	// The player's actions.

	/** Types a chat line: a command when it starts with a slash. */
	public void chat(String line) {
		if (line.startsWith("/")) server.dispatch(this, line);
		else server.print("<" + name + "> " + line);
	}

	/** Walks there; false when a listener cancelled the move or teleported the player meanwhile. */
	public boolean moveTo(double x, double y, double z) {
		Location before = location;
		Location to = new Location(location.getWorld(), x, y, z, location.getYaw(), location.getPitch());
		if (server.callEvent(new PlayerMoveEvent(this, getLocation(), to)).isCancelled() || location != before) return false;
		location = to;
		return true;
	}

	/** Steps on the block at the player's feet. */
	public void step() {
		server.callEvent(new PlayerInteractEvent(this, Action.PHYSICAL, null, location.getBlock()));
	}

	/** Clicks a block, or the air when block is null, with the held item. */
	public void click(Action action, Block block) {
		server.callEvent(new PlayerInteractEvent(this, action, getItemInHand(), block));
	}

	public void hold(int slot) {
		held = slot;
	}

	public void give(int typeId, int amount) {
		inventory.addItem(new ItemStack(typeId, amount));
	}

	/** Places a sign post and writes its lines, as the sign editor does. */
	public void placeSign(Block block, String... text) {
		String[] lines = { "", "", "", "" };
		System.arraycopy(text, 0, lines, 0, Math.min(4, text.length));
		block.setType(Material.SIGN_POST);
		if (server.callEvent(new SignChangeEvent(block, this, lines)).isCancelled()) return;
		if (block.getType() == Material.SIGN_POST) block.setLines(lines);
	}

	public void breakBlock(Block block) {
		if (!server.callEvent(new BlockBreakEvent(block, this)).isCancelled()) block.breakNaturally();
	}

	/** Stands in a nether portal, which would take the player to the nether. */
	public void enterNetherPortal() {
		if (!server.callEvent(new PlayerPortalEvent(this, getLocation())).isCancelled()) server.print("* " + name + " is taken through the nether portal");
	}

	/** Clicks a slot of the open inventory, or of the player's own; the item is taken out. */
	public void clickSlot(int slot) {
		Inventory inv = open != null ? open : inventory;
		ItemStack item = inv.getItem(slot);
		if (server.callEvent(new InventoryClickEvent(this, inv, item)).isCancelled() || item == null) return;
		inv.setItem(slot, null);
		server.print("* " + name + " took " + item + " out of slot " + slot);
	}

	public void drop() {
		ItemStack item = getItemInHand();
		if (item == null || server.callEvent(new PlayerDropItemEvent(this, () -> item)).isCancelled()) return;
		inventory.setItem(held, null);
		location.getWorld().dropItemNaturally(location, item);
	}

	/** Dies: what is left in the drops falls to the ground and the inventory is emptied. */
	public void die() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) drops.add(item);
		}
		server.print("* " + name + " died");
		server.callEvent(new PlayerDeathEvent(this, drops));
		inventory.clear();
		for (ItemStack item : drops) location.getWorld().dropItemNaturally(location, item);
	}

	public void respawn() {
		location = new Location(location.getWorld(), 0, 64, 0);
		server.print("* " + name + " respawned at " + location);
		server.callEvent(new PlayerRespawnEvent(this));
	}

	public void hurt() {
		boolean cancelled = server.callEvent(new EntityDamageEvent(this)).isCancelled();
		server.print("* " + name + (cancelled ? " takes no damage" : " is hurt"));
	}

	/** Prints each slot's item of an inventory. */
	public void show(Inventory inv) {
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) != null) server.print("*   slot " + i + ": " + inv.getItem(i));
		}
	}
}
