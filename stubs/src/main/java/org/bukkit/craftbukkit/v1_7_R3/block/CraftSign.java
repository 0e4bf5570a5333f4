// Stand-in for CraftBukkit (not served by any registry): a snapshot of a block's type, facing and
// sign lines, written to the world by update(), as on a real server.
package org.bukkit.craftbukkit.v1_7_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.material.MaterialData;

public class CraftSign implements Sign {
	private final Block block;
	private final Material type;
	private MaterialData data;
	private final String[] lines;

	public CraftSign(Block block) {
		this.block = block;
		this.type = block.getType();
		this.data = new org.bukkit.material.Sign(type, block.getFacing());
		this.lines = block.getLines();
	}

	@Override
	public String getLine(int index) {
		return lines[index];
	}

	@Override
	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public MaterialData getData() {
		return data;
	}

	@Override
	public void setData(MaterialData data) {
		this.data = data;
	}

	@Override
	public boolean update() {
		block.setType(type);
		block.setFacing(data.getFacing());
		block.setLines(lines);
		return true;
	}
}
