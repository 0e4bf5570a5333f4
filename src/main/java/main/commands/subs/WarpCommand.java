/*
 * Teleports the sending player to a named warp after a fixed chain of checks: the warp exists, is
 * enabled, the player has its permission, and no WarpAnimation or WarpDelay is already running for
 * them. Payment is then chosen: if RPGWarp.eco is set, the money balance is checked against the
 * warp's price; otherwise, if item pricing is enabled in the config, withdrawItem must succeed;
 * otherwise the warp is free. Each failed check sends one message and stops.
 */
package main.commands.subs;

import main.RPGWarp;
import main.commands.CommandManager;
import main.commands.SubCommand;
import main.warp.Warp;
import main.warp.WarpAnimation;
import main.warp.WarpDelay;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WarpCommand implements SubCommand {

	private RPGWarp plugin = RPGWarp.getMainClass();
	private CommandManager commandmanager = CommandManager.getInstance();

	public WarpCommand() {
		commandmanager.setDescription("warp", "", "§2Basic warp command.");
		commandmanager.setUsage("warp", "", "§6/rpgwarp warp <warp>");
		commandmanager.setPermisson("warp", "", "rpgwarp.warp");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);

		if (sender instanceof Player) {

			Player p = (Player) sender;

			if (args.length == 2) {

				Warp warp = Warp.getWarp(args[1], warpcfg);
				if (warp != null) {
					if (warp.isEnabled()) {

						if (warp.hasWarpPermission(p)) {
							// Blocks overlapping teleports; the animation is tracked per Player
							// and the delay per player name.
							if (!WarpAnimation.isRunning(p) && !WarpDelay.isRunning(p.getName())) {
								if (RPGWarp.eco != null) {

									// The price is computed from the player's current location and
									// is computed again for the shortfall message.
									if (RPGWarp.eco.has(p.getName(), warp.getPrice(p.getLocation()))) {
										warp.warpPlayer(p);
										p.sendMessage(plugin.prefix + "§2Teleporting...");
									} else {
										// Shortfall is price minus balance, e.g. price 50 with
										// balance 30 reports 20 more.
										p.sendMessage(plugin.prefix + "§4You don't have enough money! You need §6"
												+ (warp.getPrice(p.getLocation()) - RPGWarp.eco.getBalance(p.getName()))
												+ " §4more " + RPGWarp.eco.currencyNamePlural() + " §4!");
									}
								} else {
									if (plugin.getConfig().getBoolean("item-price.enabled")) {

										// Teleport only happens when withdrawItem returns true.
										if (warp.withdrawItem(p)) {
											warp.warpPlayer(p);
											p.sendMessage(plugin.prefix + "§2Teleporting...");
										} else {
											// Needed minus held items, e.g. 5 required and 2
											// carried reports 3 more.
											p.sendMessage(plugin.prefix + "§4You need §6"
													+ (warp.getItemPrice(p) - warp.getPlayerItems(p)) + " §4more §6"
													+ Material
															.getMaterial(
																	plugin.getConfig().getInt("item-price.item-id")) + "§4!");
										}

									} else {
										// With no economy and item pricing disabled the player is
										// warped without the "Teleporting..." message.
										warp.warpPlayer(p);
									}
								}
							} else {
								p.sendMessage(plugin.prefix + "§4You can't warp 2 times at once!");
							}
						} else {
							p.sendMessage(plugin.prefix + "§4You're not allowed to warp there!");
						}

					} else {
						p.sendMessage(plugin.prefix + "§4This warp is currently not enabled!");
					}

				} else {
					p.sendMessage(plugin.prefix + "§4This warp doesn't exist or its data is corrupt!");
				}

			} else {
				// Only exactly two arguments, the subcommand and the warp name, are accepted.
				p.sendMessage(plugin.prefix + commandmanager.getUsage("warp", ""));
			}

		} else {
			sender.sendMessage(plugin.prefix + "§4You can only warp as a player!");
		}

	}
}
