// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
