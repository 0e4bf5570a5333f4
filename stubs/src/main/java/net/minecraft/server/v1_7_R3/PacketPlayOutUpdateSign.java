// Stand-in for CraftBukkit's NMS (not served by any registry): the lines one player sees on a sign.
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutUpdateSign {
	private final int x, y, z;
	private final String[] lines;

	public PacketPlayOutUpdateSign(int x, int y, int z, String[] lines) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.lines = lines.clone();
	}

	@Override
	public String toString() {
		return "sign lines at " + x + " " + y + " " + z + ": " + String.join(" | ", lines);
	}
}
