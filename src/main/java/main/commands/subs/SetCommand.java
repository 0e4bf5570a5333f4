/*
 * Creates a new warp at the player's block position from command arguments and stores it in the
 * warps YAML file. Each call reloads that file, refuses names that already exist there, checks the
 * boolean arguments, builds a Warp, writes its serialized form under its name and reports whether
 * saveWarp succeeded. The constructor registers help text and the permission for "set" with the
 * shared CommandManager.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public SetCommand() {
		commandmanager.setDescription("set", "", "§2Sets a warp with the given arguments.");
		commandmanager.setUsage("set", "", "§6/rpgwarp set <warp> <enabled> [seteyelocation]");
		commandmanager.setPermisson("set", "", "rpgwarp.admin.warp.set");
	}

	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Reloaded on every call, so the duplicate check sees edits made to the file since the
		// last command.
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);

		if (sender instanceof Player) {

			Player p = (Player) sender;

			// Three arguments are the subcommand, the name and the enabled flag; args[0] is never
			// read here.
			if (args.length == 3) {

				// contains treats the name as a YAML path, so a name with '.' is checked as a
				// nested key.
				if (!warpcfg.contains(args[1])) {
					// Checked explicitly because Boolean.parseBoolean returns false for any other
					// text, so "yes" would silently create a disabled warp.
					if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {

						// The block's location snaps the position to whole block coordinates, e.g.
						// x 10.7 becomes 10.0; the third constructor argument is false in this
						// branch.
						Warp warp = new Warp(p.getLocation().getBlock().getLocation(), args[1], false);
						warp.setEnabled(Boolean.parseBoolean(args[2]));
						// The serialized warp is put into the loaded config before that same
						// config is passed to saveWarp.
						warpcfg.set(warp.getName(), warp.serialize());

						if (warp.saveWarp(warpcfg)) {
							p.sendMessage(plugin.prefix + "§2Successfully created warp §6" + args[1] + "§2!");
						} else {
							p.sendMessage(plugin.prefix + "§4Couldn't create warp §6" + args[1] + "§4!");
						}

					} else {
						p.sendMessage(
								plugin.prefix + "§4" + args[2] + " isn't a boolean value! Allowed values are: §atrue §4or §cfalse§4!");
					}

				} else {
					p.sendMessage(plugin.prefix + "§4This warp already exists!");
				}

			} else if (args.length == 4) {

				if (!warpcfg.contains(args[1])) {
					if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
						// The optional fourth argument is validated the same way and becomes the
						// Warp constructor's third argument instead of the fixed false used above.
						if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {

							Warp warp = new Warp(p.getLocation().getBlock().getLocation(), args[1],
									Boolean.parseBoolean(args[3]));
							warp.setEnabled(Boolean.parseBoolean(args[2]));
							warpcfg.set(warp.getName(), warp.serialize());

							if (warp.saveWarp(warpcfg)) {
								p.sendMessage(plugin.prefix + "§2Successfully created warp §6" + args[1] + "§2!");
							} else {
								p.sendMessage(plugin.prefix + "§4Couldn't create warp §6" + args[1] + "§4!");
							}

						} else {
							p.sendMessage(
									plugin.prefix + "§4" + args[3] + " isn't a boolean value! Allowed values are: §atrue §4or §cfalse§4!");
						}

					} else {
						p.sendMessage(
								plugin.prefix + "§4" + args[2] + " isn't a boolean value! Allowed values are: §atrue §4or §cfalse§4!");
					}

				} else {
					p.sendMessage(plugin.prefix + "§4This warp already exists!");
				}

			} else {
				// Any other argument count only prints the usage line.
				p.sendMessage(plugin.prefix + commandmanager.getUsage("set", ""));
			}

		} else {
			// Console senders are refused because the warp position comes from the player.
			sender.sendMessage(plugin.prefix + "§4You can't set a warp in the console!");
		}

	}
}
