// Stand-in for the Bukkit API (not served by any registry): a block's type and facing.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class MaterialData {
	protected final Material type;
	protected BlockFace facing;

	public MaterialData(Material type, BlockFace facing) {
		this.type = type;
		this.facing = facing;
	}

	public BlockFace getFacing() {
		return facing;
	}
}
