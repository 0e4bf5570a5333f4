// Stand-in for Vault's permission API (not served by any registry): only the members RPGWarp
// calls. A null world means all worlds.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Permission {
	public abstract String getName();

	public abstract boolean has(String world, String player, String permission);

	public abstract boolean playerAdd(String world, String player, String permission);

	public abstract boolean playerRemove(String world, String player, String permission);

	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}

	public boolean playerAdd(Player player, String permission) {
		return playerAdd((String) null, player.getName(), permission);
	}

	public boolean playerRemove(Player player, String permission) {
		return playerRemove((String) null, player.getName(), permission);
	}
}
