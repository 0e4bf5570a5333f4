// Stand-in for CraftBukkit's NMS (not served by any registry): only the members RPGWarp calls.
package net.minecraft.server.v1_7_R3;

import org.bukkit.Server;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Server server, String name) {
		playerConnection = new PlayerConnection(server, name);
	}
}
