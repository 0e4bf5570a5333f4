// Stand-in for the Vault plug-in with a permission plugin and an economy plugin behind it (none is
// served by a registry): in-memory providers over the stand-in server's nodes and balances per
// player name. Started without permissions, it provides only the economy.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		Server server = getServer();
		server.getServicesManager().register(Economy.class, new MemoryEconomy(server), this);
		if (server.hasPermissionProvider()) server.getServicesManager().register(Permission.class, new MemoryPermission(server), this);
	}

	static class MemoryEconomy implements Economy {
		private final Server server;

		MemoryEconomy(Server server) {
			this.server = server;
		}

		@Override
		public boolean has(String playerName, double amount) {
			return server.getBalance(playerName) >= amount;
		}

		@Override
		public void withdrawPlayer(String playerName, double amount) {
			server.setBalance(playerName, server.getBalance(playerName) - amount);
		}

		@Override
		public double getBalance(String playerName) {
			return server.getBalance(playerName);
		}

		@Override
		public String currencyNamePlural() {
			return "Dollars";
		}

		@Override
		public String currencyNameSingular() {
			return "Dollar";
		}
	}

	static class MemoryPermission extends Permission {
		private final Server server;

		MemoryPermission(Server server) {
			this.server = server;
		}

		@Override
		public String getName() {
			return "MemoryPerms";
		}

		@Override
		public boolean has(String world, String player, String permission) {
			return server.getNodes(player).contains(permission);
		}

		@Override
		public boolean playerAdd(String world, String player, String permission) {
			return server.getNodes(player).add(permission);
		}

		@Override
		public boolean playerRemove(String world, String player, String permission) {
			return server.getNodes(player).remove(permission);
		}
	}
}
