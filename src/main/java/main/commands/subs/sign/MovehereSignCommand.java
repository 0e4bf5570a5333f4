/*
 * Handles the sign movehere subcommand, which moves a stored warp sign to the block the calling
 * player stands on, with an optional new facing. Each call reloads the warps and signs YAML files
 * and rebuilds the sign from them. It then moves the sign, writes its serialized form back under
 * its id and saves. The three-argument and four-argument branches run the same steps, but the
 * four-argument one first validates the facing.
 */
package main.commands.subs.sign;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warpsign.WarpSign;

import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MovehereSignCommand implements SubCommand {

	/**
	 * The constructor uses commandmanager right away, so RPGWarp and CommandManager must already
	 * be set up when this class is built.
	 */
	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();
	
	public MovehereSignCommand () {
		// Registers the help text, usage and permission for movehere under sign in the shared
		// CommandManager; the usage string is what the fallback branch prints.
		commandmanager.setDescription("movehere", "sign", "§2Moves the given WarpSign to your feet with optional facing.");
		commandmanager.setUsage("movehere", "sign", "§6/rpgwarp sign movehere <id> [facing]");
		commandmanager.setPermisson("movehere", "sign", "rpgwarp.admin.sign.move");
	}
	
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Three arguments means no facing was given, and four means args[3] holds one; args[2] is
		// the sign id in both cases, and any other count prints the usage.
		if (args.length == 3) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
			
			// The sign is loaded before the sender is checked, so a console sender with an unknown
			// id sees the missing-sign message rather than the console one.
			WarpSign sign = WarpSign.getWarpSign(args[2], signcfg, warpcfg);
			
			if (sign != null) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					// Compares block coordinates, not the exact position, so a player standing
					// anywhere inside the sign's block is refused.
					if (!p.getLocation().getBlock().getLocation().equals(sign.getLocation())) {
						// An empty facing is passed when none was given. moveSign is called while
						// the sign still holds its old location, and setLocation updates it
						// afterwards to the block's own location, which the lookups compare.
						sign.moveSign(p.getLocation(), "");
						sign.setLocation(p.getLocation().getBlock().getLocation());
						signcfg.set(sign.getSignID(), sign.serialize());
						
						if (sign.saveWarpSign(signcfg)) {
							p.sendMessage(plugin.prefix + "§2Location of WarpSign §6" + sign.getSignID() + " §2set to your feet!");
						} else {
							p.sendMessage(plugin.prefix + "§4Couldn't move WarpSign §6" + sign.getSignID() + "§4!");
						}
					} else {
						p.sendMessage(plugin.prefix + "§4You're at the WarpSign!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		} else if (args.length == 4) {
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
			YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
			
			WarpSign sign = WarpSign.getWarpSign(args[2], signcfg, warpcfg);
			
			if (sign != null) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (!p.getLocation().getBlock().getLocation().equals(sign.getLocation())) {
						// up, down and self are refused here even though BlockFace has them, which
						// leaves only the horizontal faces.
						if (!args[3].equalsIgnoreCase("up") && !args[3].equalsIgnoreCase("down") && !args[3].equalsIgnoreCase("self")) {
							boolean exists = false;
							
							// The facing must match a BlockFace constant name ignoring case: north
							// and NORTH_WEST match, while northwest, lacking the underscore, does
							// not.
							for (BlockFace face : BlockFace.values()) {
								if (args[3].equalsIgnoreCase(face.toString())) {
									exists = true;
									break;
								}
							}
							
							if (exists) {
								// The argument is passed on as typed, so its letter case is
								// whatever the player used.
								sign.moveSign(p.getLocation(), args[3]);
								sign.setLocation(p.getLocation().getBlock().getLocation());
								signcfg.set(sign.getSignID(), sign.serialize());
								
								if (sign.saveWarpSign(signcfg)) {
									p.sendMessage(plugin.prefix + "§2Location set to your feet and facing set to §6" + args[3] + " §2for WarpSign §6" + sign.getSignID() + "§2!");
								} else {
									p.sendMessage(plugin.prefix + "§4Couldn't move WarpSign §6" + sign.getSignID() + "§4!");
								}
							} else {
								p.sendMessage(plugin.prefix + "§6" + args[3] + " §4isn't a valid BlockFace! Here's the reference: §6http://jd.bukkit.org/rb/apidocs/org/bukkit/block/BlockFace.html");
							}
						} else {
							p.sendMessage(plugin.prefix + "§4You can't use §6" + args[3] + " §4in this case!");
						}
					} else {
						p.sendMessage(plugin.prefix + "§4You're at the WarpSign!");
					}
				} else {
					sender.sendMessage(plugin.prefix + "§4You can't use this command in console!");
				}
			} else {
				sender.sendMessage(plugin.prefix + "§4This WarpSign doesn't exist or its data is corrupt!");
			}
		} else {
			sender.sendMessage(plugin.prefix + commandmanager.getUsage("movehere", "sign"));
		}
	}
	
}
