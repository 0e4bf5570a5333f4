/*
 * Tests warp signs: a sign written "[RPGWarp]" with a warp name on its second line becomes a
 * numbered warp sign, and right-clicking it warps after permission and price checks. Walking near
 * it shows its price, and commands list, lock, move, link and delete it. Every test starts with a
 * spawn warp at (20, 64, 20), Steve at the origin holding slot 8, and sign 0 at (5, 64, 5).
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SignTest extends ServerTest {
	/**
	 * The colour-coded first line a sign gets once it becomes a warp sign.
	 */
	static final String PREFIX = "§6[§2RPGWarp§6]";

	@BeforeEach
	void spawnAndASign() {
		warpAt("spawn", 20, 64, 20);
		steve.moveTo(0, 64, 0);
		steve.hold(8);
		steve.placeSign(block(5, 64, 5), "[RPGWarp]", "spawn");
	}

	String right(CraftPlayer p, Block b) {
		return out(() -> p.click(Action.RIGHT_CLICK_BLOCK, b));
	}

	String left(Block b) {
		return out(() -> steve.click(Action.LEFT_CLICK_BLOCK, b));
	}

	@Test
	void aSignWrittenForAWarpBecomesAWarpSignWithTheFirstFreeId() {
		assertEquals(PREFIX, block(5, 64, 5).getLines()[0]);
		assertEquals("[Steve] [RPGWarp]Successfully created warp sign for warp spawn!", out(() -> steve.placeSign(block(6, 64, 5), "[RPGWarp]", "spawn")));
		// An unknown warp undoes the sign: it is dropped as an item and its block turns to air.
		assertEquals("[Steve] [RPGWarp]Warp nowhere doesn't exist!\n* item dropped at world 7.0 64.0 5.0: SIGN_POST x1", out(() -> steve.placeSign(block(7, 64, 5), "[RPGWarp]", "nowhere")));
		assertEquals(Material.AIR, block(7, 64, 5).getType());
		chat("/rpgwarp sign delete 0");
		steve.placeSign(block(8, 64, 5), "[RPGWarp]", "spawn");
		// With sign 0 deleted, the new sign takes id 0 again; the next one gets 2, since 1 is
		// still the sign at (6, 64, 5).
		assertEquals("[Steve] [RPGWarp]Sign ID: 0", left(block(8, 64, 5)));
		steve.placeSign(block(9, 64, 5), "[RPGWarp]", "spawn");
		assertEquals("[Steve] [RPGWarp]Sign ID: 2", left(block(9, 64, 5)));
		server.getNodes("Steve").remove("rpgwarp.admin.sign.create");
		// Without the create node nothing is printed, and the sign keeps its plain first line.
		assertEquals("", out(() -> steve.placeSign(block(10, 64, 5), "[RPGWarp]", "spawn")));
		assertEquals("[RPGWarp]", block(10, 64, 5).getLines()[0]);
	}

	@Test
	void rightClickWarpsWithBothPermissionsAndLeftClickTellsTheId() throws IOException {
		// The checks come in order: the sign unlock, then the warp unlock, then money, each met in
		// turn below before the next refusal shows.
		assertEquals("[Steve] [RPGWarp]You're not allowed to use this WarpSign!", right(steve, block(5, 64, 5)));
		chat("/rpgwarp sign unlock 0");
		assertEquals("[Steve] [RPGWarp]You're not allowed to warp there!", right(steve, block(5, 64, 5)));
		chat("/rpgwarp unlock spawn");
		// The price counts from Steve at the origin: 28.28 blocks to spawn, and half of that is
		// 14.14.
		assertEquals("[Steve] [RPGWarp]You don't have enough money! You need 14.14 more Dollars !", right(steve, block(5, 64, 5)));
		server.setBalance("Steve", 20);
		assertEquals("[Steve] [RPGWarp]Don't move for 3 seconds!", right(steve, block(5, 64, 5)));
		wait(200);
		// After 200 ticks the delayed warp has run and the price has been taken.
		assertEquals(20 - 14.14, server.getBalance("Steve"), 1e-9);
		chat("/rpgwarp disable spawn");
		assertEquals("[Steve] [RPGWarp]This warp is currently not enabled!", right(steve, block(5, 64, 5)));
		chat("/rpgwarp enable spawn");
		chat("/rpgwarp sign disable 0");
		assertEquals("[Steve] [RPGWarp]This WarpSign is currently not enabled!", right(steve, block(5, 64, 5)));
		chat("/rpgwarp sign enable 0");
		assertEquals("[Steve] [RPGWarp]Sign ID: 0", left(block(5, 64, 5)));
		server.getNodes("Steve").remove("rpgwarp.admin.sign.getid");
		server.getNodes("Steve").remove("rpgwarp.player.sign.use");
		// Without the getid and use nodes, both clicks are ignored without any message.
		assertEquals("", left(block(5, 64, 5)) + right(steve, block(5, 64, 5)));
		chat("/rpgwarp enable spawn");
		restart("economy.enabled", false, "item-price.enabled", true, "teleport-delay", 0, "animation.enabled", false);
		steve.hold(8);
		server.getNodes("Steve").add("rpgwarp.player.sign.use");
		// With item prices on, the same trip costs whole GOLD_INGOT items instead of Dollars.
		assertEquals("[Steve] [RPGWarp]You need 2 more GOLD_INGOT!", right(steve, block(5, 64, 5)));
	}

	@Test
	void walkingNearASignShowsItsPrice() throws IOException {
		// The price counts from where the move starts, the origin, not from (3, 64, 3), which
		// would give 12.02.
		assertEquals("* Steve is sent sign lines at 5 64 5: [RPGWarp] | spawn | 14.14 | Dollars", out(() -> steve.moveTo(3, 64, 3)));
		// A move within the same block, and the moves further on, send no new lines.
		assertEquals("", out(() -> steve.moveTo(3.5, 64, 3)) + out(() -> steve.moveTo(10, 64, 10)) + out(() -> steve.moveTo(11, 64, 10)));
		steve.moveTo(20, 64, 19);
		// From (20, 64, 19), one block from spawn, the price is 0.5 and the unit word is singular.
		assertEquals("* Steve is sent sign lines at 5 64 5: [RPGWarp] | spawn | 0.5 | Dollar", out(() -> steve.moveTo(8, 64, 8)));
		restart("economy.enabled", false, "item-price.enabled", true);
		assertEquals("* Steve is sent sign lines at 5 64 5: [RPGWarp] | spawn | 2 | GOLD_INGOT", out(() -> steve.moveTo(3, 64, 3)));
		restart("item-price.enabled", false);
		// With both economy and item price off, no price lines are sent.
		assertEquals("", out(() -> steve.moveTo(3, 64, 3)));
	}

	@Test
	void warpSignsWithstandBreakingAndExplosions() {
		assertEquals("[Steve] [RPGWarp]You can't break a WarpSign. If you want to delete it, type /rpgwarp sign delete 0!", out(() -> steve.breakBlock(block(5, 64, 5))));
		block(5, 63, 5).setType(Material.STONE);
		// The explosion takes the stone under the sign but leaves the sign.
		server.getWorld().explode(5, 64, 5, 2);
		assertEquals(Material.SIGN_POST, block(5, 64, 5).getType());
		assertEquals(Material.AIR, block(5, 63, 5).getType());
	}

	@Test
	void listLocksAndEnables() {
		// Eight more signs at x 6 to 13 take ids 1 to 8.
		for (int x = 6; x < 14; x++) steve.placeSign(block(x, 64, 5), "[RPGWarp]", "spawn");
		chat("/rpgwarp sign unlock 0");
		chat("/rpgwarp sign unlock 8");
		String list = chat("/rpgwarp sign list");
		// Steve's list holds only the signs he unlocked, and sign 8 already appears on his first
		// page.
		assertTrue(list.contains("0: Price: 14.14 - (World: world X: 5 Y: 64 Z: 5)") && list.contains("8: Price") && !list.contains("1: Price"), list);
		String console = console("rpgwarp sign list");
		// The console has no location, so prices are NaN; it sees every sign, ids 0 to 7 on page 1
		// and 8 on page 2.
		assertTrue(console.contains("7: Price: NaN") && !console.contains("8: Price"), console);
		assertTrue(console("rpgwarp sign list 2").contains("8: Price: NaN - (World: world X: 13 Y: 64 Z: 5)"));
		assertEquals("[Steve] [RPGWarp]x isn't a number!", chat("/rpgwarp sign list x"));
		assertEquals("[Steve] [RPGWarp]WarpSign 0 disable!", chat("/rpgwarp sign disable 0"));
		assertEquals("[Steve] [RPGWarp]This WarpSign is already disabled!", chat("/rpgwarp sign disable 0"));
		// A disabled sign drops out of Steve's list.
		assertFalse(chat("/rpgwarp sign list").contains("0: Price"));
		assertEquals("[Steve] [RPGWarp]WarpSign 0 enabled!", chat("/rpgwarp sign enable 0"));
		assertEquals("[Steve] [RPGWarp]You already unlocked this WarpSign!", chat("/rpgwarp sign unlock 0"));
		assertEquals("[Steve] [RPGWarp]You locked WarpSign 0 for yourself!", chat("/rpgwarp sign lock 0"));
		assertEquals("[Steve] [RPGWarp]You didn't unlock this WarpSign!", chat("/rpgwarp sign lock 0"));
		assertEquals("[console] [RPGWarp]Alex never visited your server!", console("rpgwarp sign unlock 0 Alex"));
		server.join("Alex");
		assertEquals("[console] [RPGWarp]Unlocked WarpSign 0 for player Alex!", console("rpgwarp sign unlock 0 Alex"));
		assertEquals("[console] [RPGWarp]Locked WarpSign 0 for player Alex!", console("rpgwarp sign lock 0 Alex"));
		// An id with no sign gets the same answer as corrupt data.
		assertEquals("[Steve] [RPGWarp]This WarpSign doesn't exist or its data is corrupt!", chat("/rpgwarp sign unlock 42"));
	}

	@Test
	void aMovedSignKeepsItsLinesAndIsFoundAgainAfterARestart() throws IOException {
		steve.moveTo(7.5, 64, 7.5);
		// The sign moves to the block at Steve's feet, (7, 64, 7), and faces the given BlockFace.
		assertEquals("[Steve] [RPGWarp]Location set to your feet and facing set to east for WarpSign 0!", chat("/rpgwarp sign movehere 0 east"));
		assertEquals(Material.AIR, block(5, 64, 5).getType());
		assertArrayEquals(new String[] { PREFIX, "spawn", "", "" }, block(7, 64, 7).getLines());
		// Stripping the § codes leaves the block's type, place, facing and lines.
		assertEquals("SIGN_POST at 7 64 7 facing EAST: [RPGWarp] | spawn |  | ", block(7, 64, 7).toString().replaceAll("§.", ""));
		assertEquals("[Steve] [RPGWarp]Sign ID: 0", left(block(7, 64, 7)));
		// From (7.5, 64, 7.5), 17.68 blocks from spawn, half is 8.839, shown as 8.83, so the price
		// is cut to two places rather than rounded.
		assertEquals("* Steve is sent sign lines at 7 64 7: [RPGWarp] | spawn | 8.83 | Dollars", out(() -> steve.moveTo(9, 64, 10)));
		restart();
		// After the restart the sign is still found at its new place.
		assertEquals("[Steve] [RPGWarp]Sign ID: 0", left(block(7, 64, 7)));
		assertTrue(out(() -> steve.breakBlock(block(7, 64, 7))).contains("You can't break a WarpSign."));
		steve.moveTo(9, 64, 9);
		assertEquals("[Steve] [RPGWarp]bogus isn't a valid BlockFace! Here's the reference: http://jd.bukkit.org/rb/apidocs/org/bukkit/block/BlockFace.html", chat("/rpgwarp sign movehere 0 bogus"));
		// up is a valid BlockFace but is refused as a sign's facing.
		assertEquals("[Steve] [RPGWarp]You can't use up in this case!", chat("/rpgwarp sign movehere 0 up"));
		assertTrue(chat("/rpgwarp sign movehere 0").contains("Location of WarpSign 0 set to your feet!"));
		steve.moveTo(9.2, 64, 9.7);
		// At (9.2, 64, 9.7) Steve stands in block (9, 64, 9), where the sign already is, so it is
		// not moved.
		assertEquals("[Steve] [RPGWarp]You're at the WarpSign!", chat("/rpgwarp sign movehere 0"));
		assertEquals("[console] [RPGWarp]You can't use this command in console!", console("rpgwarp sign movehere 0"));
	}

	@Test
	void linkAndDelete() {
		warpAt("hub", 30, 64, 30);
		assertEquals("[Steve] [RPGWarp]WarpSign 0 linked to warp hub!", chat("/rpgwarp sign link 0 hub"));
		// Linking also rewrites the sign's second line to the new warp name.
		assertEquals("hub", block(5, 64, 5).getLines()[1]);
		assertEquals("[Steve] [RPGWarp]WarpSign 0 is already linked to warp hub!", chat("/rpgwarp sign link 0 hub"));
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp sign link 0 nowhere"));
		assertEquals("[Steve] [RPGWarp]This WarpSign doesn't exist or its data is corrupt!", chat("/rpgwarp sign link 7 hub"));
		assertEquals("[Steve] [RPGWarp]WarpSign 0 deleted!", chat("/rpgwarp sign delete 0"));
		assertEquals(Material.AIR, block(5, 64, 5).getType());
		assertEquals("[Steve] [RPGWarp]This WarpSign doesn't exist or its data is corrupt!", chat("/rpgwarp sign delete 0"));
	}
}
