// Stand-in for the Bukkit API (not served by any registry): the materials RPGWarp and its
// default config use, with their 1.7 ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WATER(8), STATIONARY_WATER(9), LAVA(10),
	STATIONARY_LAVA(11), WOOL(35), OBSIDIAN(49), SIGN_POST(63), WALL_SIGN(68), STONE_PLATE(70), PORTAL(90),
	STAINED_GLASS_PANE(160), ARROW(262), DIAMOND(264), GOLD_INGOT(266), SIGN(323), COMPASS(345), BLAZE_ROD(369);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Null for an id no material has.
	 */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
