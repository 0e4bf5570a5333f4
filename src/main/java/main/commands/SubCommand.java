package main.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * A sub-command of /rpgwarp, registered with CommandManager under its name and group. It gets the
 * full args, with the group and its own name first.
 */
public interface SubCommand {
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
