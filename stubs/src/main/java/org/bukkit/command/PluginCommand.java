// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command that plugin.yml declares, answered by the executor its plug-in sets.
 */
public class PluginCommand extends Command {
	private final Plugin owner;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name);
		this.usage = usage;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owner;
	}

	/** Runs the executor; without one, or when it returns false, the sender gets the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage == null ? "/" + getName() : usage);
		}
		return true;
	}
}
