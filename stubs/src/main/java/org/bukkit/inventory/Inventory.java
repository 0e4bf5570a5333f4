// Stand-in for the Bukkit API (not served by any registry): a numbered row of slots with a title.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private static final int MAX_STACK = 64;
	private final String title;
	private final ItemStack[] slots;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		ItemStack[] copy = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++) copy[i] = slots[i] == null ? null : slots[i].clone();
		return copy;
	}

	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	/** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2 && amount > 0; pass++) {
				for (int s = 0; s < slots.length && amount > 0; s++) {
					if (pass == 0 ? items[i].isSimilar(slots[s]) : slots[s] == null) {
						if (slots[s] == null) {
							slots[s] = items[i].clone();
							slots[s].setAmount(0);
						}
						int moved = Math.min(amount, MAX_STACK - slots[s].getAmount());
						slots[s].setAmount(slots[s].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** Takes the amounts out of similar stacks; returns what was not there, by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (items[i].isSimilar(slots[s])) {
					int taken = Math.min(amount, slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() - taken);
					if (slots[s].getAmount() == 0) slots[s] = null;
					amount -= taken;
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}
}
