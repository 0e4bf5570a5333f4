// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
	public Sign(Material type, BlockFace facing) {
		super(type, facing);
	}

	public boolean isWallSign() {
		return type == Material.WALL_SIGN;
	}

	/** A wall sign hangs on the block behind it; a sign post stands on the block below. */
	public BlockFace getAttachedFace() {
		return isWallSign() ? facing.getOppositeFace() : BlockFace.DOWN;
	}

	public void setFacingDirection(BlockFace face) {
		facing = face;
	}
}
