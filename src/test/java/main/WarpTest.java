/*
 * Drives /rpgwarp through chat and console in a fresh server per test and checks the exact
 * replies, the saved warps.yml, the blocks placed and the balance charged. Most tests build their
 * warps with warpAt, which leaves Steve standing on the new plate, and then unlock them for Steve,
 * because without that or a type such as public or event he may neither warp there nor see the
 * warp in his list. Prices come from the horizontal distance to the warp at 0.5 Dollars a block,
 * unless a test restarts with other config values.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class WarpTest extends ServerTest {

	/**
	 * Loaded from disk on each call, so an assertion sees what the plugin has saved after the last
	 * command.
	 */
	YamlConfiguration warps() {
		return YamlConfiguration.loadConfiguration(new File("plugins/RPGWarp/warps.yml"));
	}

	@Test
	void bannerHelpAndDispatchErrors() {
		String banner = chat("/rpgwarp");
		assertTrue(banner.contains("Author: [RPGWarp developers]") && banner.contains("Version: 1.0"), banner);
		// Help lists only the sub-commands the sender may run; the console, below, still sees
		// delete.
		server.getNodes("Steve").remove("rpgwarp.admin.warp.delete");
		String help = chat("/rpgwarp help");
		assertTrue(help.contains("/rpgwarp set <warp> <enabled> [seteyelocation]") && help.contains("/rpgwarp portal help"), help);
		assertFalse(help.contains("/rpgwarp delete"), help);
		assertTrue(console("rpgwarp help").contains("/rpgwarp delete <warp>"));
		for (String group : new String[] { "sign", "item", "portal", "dynmap" }) {
			assertTrue(chat("/rpgwarp " + group + " help").contains("/rpgwarp " + group + " help - "), group);
		}
		// Spawn does not exist, yet the permission reply comes, so the permission check runs
		// before the warp is looked up.
		assertEquals("[Steve] [RPGWarp]You don't have permission to execute this command!", chat("/rpgwarp delete spawn"));
		server.getNodes("Steve").remove("rpgwarp.admin.sign.list");
		assertEquals("[Steve] [RPGWarp]You don't have permission to execute this command!", chat("/rpgwarp sign list"));
		// names are case-sensitive; a group needs a sub-command
		assertTrue(chat("/rpgwarp Set spawn true").contains("The Command /rpgwarp Set does not exist!"));
		// An unknown name inside a known group gives the same reply with both words.
		assertTrue(chat("/rpgwarp sign bogus").contains("The Command /rpgwarp sign bogus does not exist!"));
		assertTrue(chat("/rpgwarp portal").contains("The Command /rpgwarp portal does not exist!"));
	}

	@Test
	void setPlacesAPlateAndStoresTheFlags() {
		// The feet at 3.7, -2.2 round down to block 3, -3, where the plate is placed.
		steve.moveTo(3.7, 64, -2.2);
		assertEquals("[Steve] [RPGWarp]Successfully created warp spawn!", chat("/rpgwarp set spawn true"));
		assertEquals(Material.STONE_PLATE, block(3, 64, -3).getType());
		// The stored x is the block coordinate 3.0, not the 3.7 Steve stood at.
		assertEquals(3.0, warps().getDouble("spawn.x"));
		steve.moveTo(8, 64, 8);
		// The third argument, seteyelocation, also stores the yaw, seen in hub.yaw below.
		chat("/rpgwarp set hub false true");
		assertFalse(warps().getBoolean("hub.enabled"));
		assertTrue(warps().contains("hub.yaw"));
		assertEquals("[Steve] [RPGWarp]This warp already exists!", chat("/rpgwarp set hub true"));
		// Each boolean argument is checked, and the reply names the word that failed.
		assertEquals("[Steve] [RPGWarp]yes isn't a boolean value! Allowed values are: true or false!", chat("/rpgwarp set x yes"));
		assertEquals("[Steve] [RPGWarp]no isn't a boolean value! Allowed values are: true or false!", chat("/rpgwarp set x true no"));
		assertEquals("[Steve] [RPGWarp]/rpgwarp set <warp> <enabled> [seteyelocation]", chat("/rpgwarp set x"));
		assertEquals("[console] [RPGWarp]You can't set a warp in the console!", console("rpgwarp set x true"));
	}

	@Test
	void listShowsPermittedEnabledWarpsWithTheirPriceInPagesOfEight() {
		// Nine enabled warps, w1 to w9, at x = 10, 20 … 90 and z = 0.
		for (int i = 1; i <= 9; i++) warpAt("w" + i, i * 10, 64, 0);
		chat("/rpgwarp addtype w1 public");
		chat("/rpgwarp unlock w2");
		chat("/rpgwarp addtype w3 event");
		chat("/rpgwarp addtype w4 public");
		chat("/rpgwarp disable w4");
		chat("/rpgwarp addtype w9 public");
		// Steve stands 16 blocks above the warps, and the prices below ignore height.
		steve.moveTo(1, 80, 1);
		String list = chat("/rpgwarp list");
		// the horizontal distance times 0.5, cut after two decimals: 0.5 * sqrt(81 + 1) = 4.527...
		assertTrue(list.contains("w1: Price: 4.52 - (World: world X: 10 Y: 64 Z: 0)"), list);
		// w2 is 0.5 * sqrt(19² + 1) = 9.513..., and event warp w3 is listed at 0.0.
		assertTrue(list.contains("w2: Price: 9.51") && list.contains("w3: Price: 0.0"), list);
		// hidden warps leave room on the page for later ones
		assertTrue(list.contains("w9: Price: 44.5"), list);
		assertFalse(list.contains("w4") || list.contains("w5"), list);
		// the second page skips the eight first listed warps
		String page2 = chat("/rpgwarp list 2");
		assertTrue(!page2.contains("w9:") && !page2.contains("w1:") && page2.contains("You're at page 2. /rpgwarp list 3"), page2);
		// a price under 0.001 has no exponent in its text
		steve.moveTo(10.001, 64, 0);
		assertTrue(chat("/rpgwarp list").contains("w1: Price: 0.0 - "));
		String console = console("rpgwarp list");
		// The console sees all nine warps without prices, so the first page holds w1 to w8 and w9
		// moves to page 2.
		assertTrue(console.contains("w5: - (World: world X: 50 Y: 64 Z: 0)") && !console.contains("w9"), console);
		assertTrue(console("rpgwarp list 2").contains("w9: - "));
		assertEquals("[Steve] [RPGWarp]x isn't a number!", chat("/rpgwarp list x"));
	}

	@Test
	void warpChargesByDistanceAfterTheDelayAndTheAnimation() {
		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp unlock spawn");
		server.setBalance("Steve", 100);
		steve.moveTo(20, 64, 20);
		// The default delay of 3 seconds is 60 ticks.
		assertTrue(chat("/rpgwarp warp spawn").contains("Don't move for 3 seconds!"));
		// A second warp is refused while the first one's delay is still pending.
		assertEquals("[Steve] [RPGWarp]You can't warp 2 times at once!", chat("/rpgwarp warp spawn"));
		wait(59);
		// Nothing is charged before the 60th tick.
		assertEquals(100, server.getBalance("Steve"));
		// 60 ticks of delay, then 4 effect steps, 3 launches and the teleport, 10 ticks apart
		String animation = out(() -> wait(80));
		assertTrue(animation.contains("effect ENDER_SIGNAL") && animation.contains("potion effect BLINDNESS") && animation.contains("velocity 0.0 10.0 0.0"));
		// 0.5 * sqrt(20² + 20²) = 14.142..., cut to 14.14, and Steve lands on the warp's stored 0,
		// 64, 0.
		assertTrue(animation.endsWith("[Steve] [RPGWarp]Teleported to spawn and paid 14.14Dollars!\n* Steve teleported to world 0.0 64.0 0.0"), animation);
		assertEquals(100 - 14.14, server.getBalance("Steve"), 1e-9);
		// After landing only the next damage is cancelled; the one after it goes through.
		assertEquals("* Steve takes no damage", out(steve::hurt));
		assertEquals("* Steve is hurt", out(steve::hurt));
		// damage during the animation is the one cancelled, and the animation still ends
		steve.moveTo(20, 64, 20);
		chat("/rpgwarp warp spawn");
		// 70 ticks is the 60-tick delay plus one animation step.
		wait(70);
		assertEquals("* Steve takes no damage", out(steve::hurt));
		assertTrue(out(() -> wait(80)).endsWith("* Steve teleported to world 0.0 64.0 0.0"));
		// The finished warp no longer counts as running, so a new one is accepted.
		assertTrue(chat("/rpgwarp warp spawn").contains("Don't move"));
	}

	@Test
	void movingDuringTheDelayCancelsTheWarp() {
		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp unlock spawn");
		server.setBalance("Steve", 100);
		steve.moveTo(20, 64, 20);
		chat("/rpgwarp warp spawn");
		// Moving within the same block neither cancels nor prints anything.
		assertEquals("", out(() -> steve.moveTo(20.5, 64, 20.5)));
		assertEquals("[Steve] [RPGWarp]Teleport cancelled because you moved!", out(() -> steve.moveTo(21, 64, 20)));
		// Long past delay and animation, Steve is still where he moved and unpaid, so the task
		// itself was cancelled.
		wait(200);
		assertEquals(new Location(server.getWorld(), 21, 64, 20), steve.getLocation());
		assertEquals(100, server.getBalance("Steve"));
		// The cancelled warp no longer counts as running.
		assertTrue(chat("/rpgwarp warp spawn").contains("Don't move"));
	}

	@Test
	void warpRefusals() {
		warpAt("spawn", 0, 64, 0);
		steve.moveTo(20, 64, 20);
		// The permission check comes before the money check, which Steve would also fail.
		assertEquals("[Steve] [RPGWarp]You're not allowed to warp there!", chat("/rpgwarp warp spawn"));
		chat("/rpgwarp unlock spawn");
		server.setBalance("Steve", 4);
		// The 14.14 price minus the 4 on hand leaves 10.14 missing.
		assertEquals("[Steve] [RPGWarp]You don't have enough money! You need 10.14 more Dollars !", chat("/rpgwarp warp spawn"));
		chat("/rpgwarp disable spawn");
		assertEquals("[Steve] [RPGWarp]This warp is currently not enabled!", chat("/rpgwarp warp spawn"));
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp warp nowhere"));
		assertEquals("[Steve] [RPGWarp]/rpgwarp warp <warp>", chat("/rpgwarp warp"));
		assertEquals("[console] [RPGWarp]You can only warp as a player!", console("rpgwarp warp spawn"));
	}

	@Test
	void withoutAnEconomyTheItemPriceOrNothingIsPaid() throws IOException {
		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp unlock spawn");
		// With no delay and no animation, the warp below happens within the command.
		restart("economy.enabled", false, "item-price.enabled", true, "teleport-delay", 0, "animation.enabled", false);
		steve.moveTo(30, 64, 40);
		// 50 blocks at 0.1 items a block
		assertEquals("[Steve] [RPGWarp]You need 5 more GOLD_INGOT!", chat("/rpgwarp warp spawn"));
		// Item id 266 is GOLD_INGOT in the Material table.
		steve.give(266, 7);
		assertTrue(chat("/rpgwarp warp spawn").contains("* Steve teleported to world 0.0 64.0 0.0"));
		// 7 given minus 5 paid; the ingots sit in slot 1 next to the menu item in slot 0.
		assertEquals(2, steve.getInventory().getItem(1).getAmount());
		restart("item-price.enabled", false, "teleport-delay", 1, "animation.enabled", true);
		steve.moveTo(30, 64, 40);
		chat("/rpgwarp warp spawn");
		// 20 ticks of delay plus the 80-tick animation fit in these 100 ticks.
		String done = out(() -> wait(100));
		assertTrue(done.endsWith("Teleported to spawn and paid 0.0!\n* Steve teleported to world 0.0 64.0 0.0"), done);
		// With neither price enabled nothing is taken, and the reply shows no currency name.
		assertEquals(0, server.getBalance("Steve"));
	}

	@Test
	void deleteMovehereEnableDisableAndRename() {
		warpAt("spawn", 0, 64, 0);
		steve.moveTo(5, 64, 5);
		assertEquals("[Steve] [RPGWarp]Location of warp spawn set to your feet!", chat("/rpgwarp movehere spawn"));
		// movehere also moves the plate to the new feet, seen at 5,64,5 further down.
		assertEquals(5.0, warps().getDouble("spawn.x"));
		assertEquals("[Steve] [RPGWarp]This warp is already enabled!", chat("/rpgwarp enable spawn"));
		assertEquals("[Steve] [RPGWarp]Disabled warp spawn!", chat("/rpgwarp disable spawn"));
		assertEquals("[Steve] [RPGWarp]This warp is already disabled!", chat("/rpgwarp disable spawn"));
		assertEquals("[Steve] [RPGWarp]Enabled warp spawn!", chat("/rpgwarp enable spawn"));
		// Renaming to the same name counts as an existing warp.
		assertEquals("[Steve] [RPGWarp]This warp already exists!", chat("/rpgwarp rename spawn spawn"));
		assertEquals("[Steve] [RPGWarp]Renamed warp spawn to hub!", chat("/rpgwarp rename spawn hub"));
		assertFalse(warps().contains("spawn"));
		// The renamed warp keeps its location and plate, and stepping on it reports the new name.
		assertEquals(Material.STONE_PLATE, block(5, 64, 5).getType());
		assertTrue(out(steve::step).contains("You discovered warp hub!"));
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp delete spawn"));
		assertEquals("[Steve] [RPGWarp]Successfully deleted warp hub!", chat("/rpgwarp delete hub"));
		// Deleting the warp removes its plate.
		assertEquals(Material.AIR, block(5, 64, 5).getType());
		assertEquals("[Steve] [RPGWarp]/rpgwarp rename <warp> <name>", chat("/rpgwarp rename hub"));
	}

	@Test
	void typesFollowTheirRules() {
		warpAt("spawn", 0, 64, 0);
		assertEquals("[Steve] [RPGWarp]Successfully added type free to warp spawn!", chat("/rpgwarp addtype spawn free"));
		assertEquals("[Steve] [RPGWarp]Warp spawn already has type free!", chat("/rpgwarp addtype spawn free"));
		assertEquals("[Steve] [RPGWarp]bogus isn't a valid type!", chat("/rpgwarp addtype spawn bogus"));
		chat("/rpgwarp addtype spawn event");
		// public and event exclude each other, whichever is added first.
		assertEquals("[Steve] [RPGWarp]You can't combine public and event!", chat("/rpgwarp addtype spawn public"));
		// Types are listed in the order they were added.
		assertEquals("[Steve] [RPGWarp]Types for warp spawn: [free, event]", chat("/rpgwarp gettypes spawn"));
		assertEquals("[Steve] [RPGWarp]Successfully removed type free from warp spawn!", chat("/rpgwarp removetype spawn free"));
		assertEquals("[Steve] [RPGWarp]Warp spawn hasn't type free!", chat("/rpgwarp removetype spawn free"));
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp gettypes nowhere"));
	}

	@Test
	void unlockAndLockForYourselfOrAPlayerWhoHasPlayed() {
		warpAt("spawn", 0, 64, 0);
		assertEquals("[Steve] [RPGWarp]You unlocked warp spawn for yourself!", chat("/rpgwarp unlock spawn"));
		assertEquals("[Steve] [RPGWarp]You already unlocked this warp!", chat("/rpgwarp unlock spawn"));
		assertEquals("[Steve] [RPGWarp]You locked warp spawn for yourself!", chat("/rpgwarp lock spawn"));
		assertEquals("[Steve] [RPGWarp]You didn't unlock this warp!", chat("/rpgwarp lock spawn"));
		// A player who never joined cannot be named.
		assertEquals("[Steve] [RPGWarp]Alex never visited your server!", chat("/rpgwarp unlock spawn Alex"));
		CraftPlayer alex = server.join("Alex");
		assertEquals("[console] [RPGWarp]Unlocked warp spawn for player Alex!", console("rpgwarp unlock spawn Alex"));
		// Unlocking for a player gives him the node rpgwarp.warp.<warp>.
		assertTrue(alex.hasPermission("rpgwarp.warp.spawn"));
		assertEquals("[console] [RPGWarp]Locked warp spawn for player Alex!", console("rpgwarp lock spawn Alex"));
		assertEquals("[console] [RPGWarp]Player Alex didn't unlock this warp!", console("rpgwarp lock spawn Alex"));
		// Without a player name the console has no one to unlock for.
		assertEquals("[console] [RPGWarp]You can't use this command in console!", console("rpgwarp unlock spawn"));
	}

	@Test
	void steppingOnAPlateDiscoversTheWarpOnce() {
		warpAt("spawn", 0, 64, 0);
		String found = out(steve::step);
		assertTrue(found.startsWith("[Steve] [RPGWarp]You discovered warp spawn!"), found);
		// The first discovery spawns 26 experience orbs and grants the warp's node.
		assertEquals(26, found.split("EXPERIENCE_ORB spawned").length - 1);
		assertTrue(steve.hasPermission("rpgwarp.warp.spawn"));
		// Once discovered, the plate only tells where Steve is.
		assertEquals("[Steve] [RPGWarp]You're at spawn!", out(steve::step));
		warpAt("ev", 10, 64, 0);
		chat("/rpgwarp addtype ev event");
		warpAt("secret", 20, 64, 0);
		chat("/rpgwarp addtype secret private");
		// Steve stands on the private warp's plate, which neither greets nor unlocks.
		assertEquals("", out(steve::step));
		assertFalse(steve.hasPermission("rpgwarp.warp.secret"));
		steve.moveTo(30, 64, 0);
		// 30,64,0 has no plate, so stepping does nothing.
		assertEquals("", out(steve::step));
	}

	@Test
	void warpPlatesWithstandBreakingPhysicsAndExplosions() {
		warpAt("spawn", 0, 64, 0);
		assertEquals("[Steve] [RPGWarp]You can't break a Warp Pressure Plate. If you want to delete it, type /rpgwarp delete spawn!", out(() -> steve.breakBlock(block(0, 64, 0))));
		// A physics update on the warp plate, which has air below it, leaves it in place.
		server.getWorld().physics(0, 64, 0);
		block(1, 64, 0).setType(Material.STONE_PLATE);
		// The plain plate next to it, not a warp, breaks under the same update.
		server.getWorld().physics(1, 64, 0);
		block(0, 63, 0).setType(Material.STONE);
		// The explosion removes the stone below the warp plate but not the plate.
		server.getWorld().explode(0, 64, 0, 1);
		assertEquals(Material.STONE_PLATE, block(0, 64, 0).getType());
		assertEquals(Material.AIR, block(1, 64, 0).getType());
		assertEquals(Material.AIR, block(0, 63, 0).getType());
	}

	@Test
	void isNearbyIsAPerAxisBoxAndIsNumericTakesPlainDecimals() {
		Location a = new Location(server.getWorld(), 0, 64, 0);
		// Each axis differs by at most 3 (dx = 3, dz = -2), although the straight distance is
		// sqrt(13) = 3.6, and the bound is inclusive.
		assertTrue(RPGWarp.isNearby(a, new Location(server.getWorld(), 3, 64, -2), 3));
		assertFalse(RPGWarp.isNearby(a, new Location(server.getWorld(), 3, 64, -2), 2));
		// A height difference of 4 fails on the y axis alone.
		assertFalse(RPGWarp.isNearby(a, new Location(server.getWorld(), 0, 68, 0), 3));
		assertTrue(RPGWarp.isNumeric("-3") && RPGWarp.isNumeric("2.5"));
		// A leading minus and digits on both sides of a dot pass; a bare dot edge or a plus sign
		// fails.
		assertFalse(RPGWarp.isNumeric(".5") || RPGWarp.isNumeric("1.") || RPGWarp.isNumeric("+2"));
	}
}
