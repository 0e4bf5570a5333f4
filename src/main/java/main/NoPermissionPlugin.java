package main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The only handler RPGWarp sets up when Vault or a permission provider is missing: /rpgwarp and
 * its alias answer that a permission plugin is needed.
 */
public class NoPermissionPlugin implements CommandExecutor
{
	
	private RPGWarp plugin;
	
	public NoPermissionPlugin(RPGWarp plugin)
	{
		this.plugin = plugin;
		plugin.getCommand("rpgwarp").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		sender.sendMessage(plugin.prefix + "§4You need to install a permission plugin in order to RPGWarp to work!");
		return true;
	}

}
