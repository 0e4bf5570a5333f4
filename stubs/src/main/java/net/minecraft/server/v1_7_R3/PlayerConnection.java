// Stand-in for CraftBukkit's NMS (not served by any registry): a packet sent to a player is shown
// on the console.
package net.minecraft.server.v1_7_R3;

import org.bukkit.Server;

public class PlayerConnection {
	private final Server server;
	private final String name;

	public PlayerConnection(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void sendPacket(PacketPlayOutUpdateSign packet) {
		server.print("* " + name + " is sent " + packet);
	}
}
