// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	boolean hasPermission(String name);

	String getName();
}
