// Stand-in for Vault's economy API (not served by any registry): only the members RPGWarp calls.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean has(String playerName, double amount);

	void withdrawPlayer(String playerName, double amount);

	double getBalance(String playerName);

	String currencyNamePlural();

	String currencyNameSingular();
}
