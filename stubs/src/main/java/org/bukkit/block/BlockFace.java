// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.block;

public enum BlockFace {
	NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0),
	NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1), SELF(0, 0, 0);

	private final int dx, dy, dz;

	BlockFace(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public BlockFace getOppositeFace() {
		for (BlockFace f : values()) {
			if (f.dx == -dx && f.dy == -dy && f.dz == -dz) return f;
		}
		return SELF;
	}
}
