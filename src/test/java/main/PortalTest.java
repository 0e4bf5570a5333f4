/*
 * Tests portals built from a region chosen with the selector item: creating and deleting them by
 * id, entering them to warp with the same permission and price checks as the other warp routes,
 * and keeping them whole against players and world events. The last test checks the Region bounds
 * on their own. Every test starts with a spawn warp at the origin and Steve holding the selector
 * in slot 1.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalTest extends ServerTest {

	@BeforeEach
	void spawnAndTheSelector() {
		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp selector");
		steve.hold(1);
	}

	void select(int x1, int y1, int z1, int x2, int y2, int z2) {
		// Left-click sets the first corner and right-click the second.
		steve.click(Action.LEFT_CLICK_BLOCK, block(x1, y1, z1));
		steve.click(Action.RIGHT_CLICK_BLOCK, block(x2, y2, z2));
	}

	/** A portal from 10 64 10 to 12 66 10, usable by Steve, who stands in front of it. */
	void portal() {
		// The corners are given high first, so the region has to order them itself; it spans x 10
		// to 12 and y 64 to 66 at z 10.
		select(12, 66, 10, 10, 64, 10);
		chat("/rpgwarp portal create spawn");
		chat("/rpgwarp portal unlock 0");
		chat("/rpgwarp unlock spawn");
		// Steve waits at z 9, one block outside, so enter() is a move into the region.
		steve.moveTo(11, 64, 9);
	}

	String enter() {
		return out(() -> steve.moveTo(11, 64, 10));
	}

	@Test
	void theSelectorSetsBothCornersAndResetClearsThem() {
		assertEquals("§2PortalRegionSelector", steve.getInventory().getItem(1).getItemMeta().getDisplayName());
		assertEquals("[Steve] [RPGWarp]Position 1 set!", out(() -> steve.click(Action.LEFT_CLICK_BLOCK, block(1, 64, 1))));
		assertEquals("[Steve] [RPGWarp]Position 2 set!", out(() -> steve.click(Action.RIGHT_CLICK_BLOCK, block(2, 64, 2))));
		assertEquals("[Steve] [RPGWarp]Selected positions reset!", chat("/rpgwarp resetselector"));
		assertEquals("[Steve] [RPGWarp]You have to set 2 positions and they have to be in the same world!", chat("/rpgwarp portal create spawn"));
	}

	@Test
	void createTakesTheSelectionAndTheFirstFreeId() {
		select(1, 64, 1, 1, 65, 1);
		// The failed create leaves the selection in place, and the next create uses it.
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp portal create nowhere"));
		assertEquals("[Steve] [RPGWarp]Successfully created portal connected to warp spawn, Portal ID: 0!", chat("/rpgwarp portal create spawn"));
		// A successful create clears the selection.
		assertTrue(chat("/rpgwarp portal create spawn").contains("You have to set 2 positions"));
		select(3, 64, 3, 3, 65, 3);
		assertTrue(chat("/rpgwarp portal create spawn").contains("Portal ID: 1!"));
		chat("/rpgwarp portal fill 0 1");
		assertEquals("[Steve] [RPGWarp]Deleted Portal 0!", chat("/rpgwarp portal delete 0"));
		// Delete clears the blocks that fill put into the region.
		assertEquals(Material.AIR, block(1, 65, 1).getType());
		assertEquals("[Steve] [RPGWarp]This Portal doesn't exist or its data is corrupt!", chat("/rpgwarp portal delete 0"));
		select(5, 64, 5, 5, 65, 5);
		// The deleted id 0 is free again, and the first free id is taken before 2.
		assertTrue(chat("/rpgwarp portal create spawn").contains("Portal ID: 0!"));
	}

	@Test
	void enteringAPortalChargesFromWhereThePlayerEnteredAndWarps() throws IOException {
		select(12, 66, 10, 10, 64, 10);
		chat("/rpgwarp portal create spawn");
		steve.moveTo(11, 64, 9);
		// The checks come in order: the portal unlock, then the warp unlock, then money, each met
		// in turn below before the next refusal shows.
		assertEquals("[Steve] [RPGWarp]You're not allowed to use this Portal!", enter());
		// After each attempt Steve steps back outside, so the next enter() is a fresh entry.
		steve.moveTo(11, 64, 9);
		chat("/rpgwarp portal unlock 0");
		assertEquals("[Steve] [RPGWarp]You're not allowed to warp there!", enter());
		steve.moveTo(11, 64, 9);
		chat("/rpgwarp unlock spawn");
		// The price counts from (11, 64, 9), where Steve entered: 14.21 blocks to spawn, half of
		// which, 7.106, is shown as 7.1.
		assertEquals("[Steve] [RPGWarp]You don't have enough money! You need 7.1 more Dollars !", enter());
		steve.moveTo(11, 64, 9);
		server.setBalance("Steve", 10);
		assertEquals("[Steve] [RPGWarp]Teleported to warp spawn and paid 7.1Dollars!\n* Steve teleported to world 0.0 64.0 0.0", enter());
		assertEquals(10 - 7.1, server.getBalance("Steve"), 1e-9);
		assertEquals(new Location(server.getWorld(), 0, 64, 0), steve.getLocation());
		steve.moveTo(11, 64, 9);
		chat("/rpgwarp disable spawn");
		assertEquals("[Steve] [RPGWarp]This warp is currently not enabled!", enter());
		chat("/rpgwarp enable spawn");
		chat("/rpgwarp rename spawn hub");
		steve.moveTo(11, 64, 9);
		// After the rename the portal still names spawn, which no longer exists, so it reports
		// itself out of order.
		assertEquals("[Steve] [RPGWarp]This Portal is out of order! Please contact an administrator if you think that's wrong!", enter());
		chat("/rpgwarp rename hub spawn");
		steve.moveTo(11, 64, 11);
		server.getNodes("Steve").remove("rpgwarp.player.portal.use");
		// Without rpgwarp.player.portal.use the entry prints nothing at all, not even a refusal.
		assertEquals("", enter());
		restart("economy.enabled", false, "item-price.enabled", true, "teleport-delay", 0, "animation.enabled", false);
		server.getNodes("Steve").add("rpgwarp.player.portal.use");
		steve.moveTo(11, 64, 9);
		steve.give(266, 1);
		// 14.2 blocks at 0.1 items a block
		String paid = enter();
		assertTrue(paid.contains("Teleported to warp spawn and paid 1GOLD_INGOT!"), paid);
		// With no teleport-delay, Steve is at spawn straight after the move.
		assertEquals(0.0, steve.getLocation().getX());
	}

	@Test
	void aDisabledPortalStaysDisabledUntilEnabled() throws IOException {
		portal();
		assertEquals("[Steve] [RPGWarp]Disabled Portal 0!", chat("/rpgwarp portal disable 0"));
		assertEquals("[Steve] [RPGWarp]This Portal is already disabled!", chat("/rpgwarp portal disable 0"));
		assertEquals("[Steve] [RPGWarp]This Portal is currently not enabled!", enter());
		restart();
		steve.moveTo(11, 64, 9);
		// The disabled state survives the restart.
		assertEquals("[Steve] [RPGWarp]This Portal is currently not enabled!", enter());
		assertEquals("[Steve] [RPGWarp]Enabled Portal 0!", chat("/rpgwarp portal enable 0"));
		assertEquals("[Steve] [RPGWarp]This Portal is already enabled!", chat("/rpgwarp portal enable 0"));
		steve.moveTo(11, 64, 9);
		server.setBalance("Steve", 10);
		assertTrue(enter().contains("Teleported to warp spawn"));
	}

	@Test
	void listNearestLockAndLink() {
		portal();
		for (int i = 1; i < 9; i++) {
			// Portals 1 to 8 lie two blocks deep at x 20, 40 and on up to 160, z 30 to 31; of
			// these Steve unlocks only 8.
			select(20 * i, 64, 30, 20 * i, 64, 31);
			chat("/rpgwarp portal create spawn");
		}
		chat("/rpgwarp portal unlock 8");
		String list = chat("/rpgwarp portal list");
		// Steve's list shows the portals he has unlocked, priced from where he stands.
		assertTrue(list.contains("0: Price: 7.1 - (World: world X: 10 - 12 Y: 64 - 66 Z: 10 - 10)") && !list.contains("1: Price"), list);
		// page 2 skips the portals listed on page 1, not those hidden there
		assertFalse(chat("/rpgwarp portal list 2").contains("8: Price"));
		// The console has no location, so prices are NaN; its first page ends at portal 7, and
		// portal 8 opens page 2.
		assertTrue(console("rpgwarp portal list").contains("7: Price: NaN - (World: world X: 140 - 140 Y: 64 - 64 Z: 30 - 31)"));
		assertTrue(console("rpgwarp portal list 2").contains("8: Price: NaN"));
		assertEquals("[Steve] [RPGWarp]x isn't a number!", chat("/rpgwarp portal list x"));
		assertEquals("[Steve] [RPGWarp]Nearest Portal ID: 0", chat("/rpgwarp portal getnearest"));
		steve.moveTo(61, 64, 32);
		// At (61, 64, 32) the portal at x 60, id 3, is the nearest.
		assertEquals("[Steve] [RPGWarp]Nearest Portal ID: 3", chat("/rpgwarp portal getnearest"));
		assertEquals("[console] [RPGWarp]You can't use this command in console!", console("rpgwarp portal getnearest"));
		assertEquals("[Steve] [RPGWarp]You locked Portal 0 for yourself!", chat("/rpgwarp portal lock 0"));
		// Once Steve has locked it, a second lock is refused.
		assertEquals("[Steve] [RPGWarp]You didn't unlock this Portal!", chat("/rpgwarp portal lock 0"));
		// Alex is unknown until he has joined once.
		assertEquals("[Steve] [RPGWarp]Alex never visited your server!", chat("/rpgwarp portal unlock 0 Alex"));
		server.join("Alex");
		assertEquals("[console] [RPGWarp]Unlocked Portal 0 for player Alex!", console("rpgwarp portal unlock 0 Alex"));
		assertEquals("[console] [RPGWarp]Player Alex already unlocked this Portal!", console("rpgwarp portal unlock 0 Alex"));
		assertEquals("[console] [RPGWarp]Locked Portal 0 for player Alex!", console("rpgwarp portal lock 0 Alex"));
		warpAt("hub", 100, 64, 100);
		assertEquals("[Steve] [RPGWarp]Linked Portal 0 to Warp hub!", chat("/rpgwarp portal link 0 hub"));
		assertEquals("[Steve] [RPGWarp]This Warp doesn't exist or its data is corrupt!", chat("/rpgwarp portal link 0 nowhere"));
		// The lock above left Steve without the portal, so he unlocks it again before entering.
		chat("/rpgwarp portal unlock 0");
		chat("/rpgwarp unlock hub");
		server.setBalance("Steve", 1000);
		steve.moveTo(11, 64, 9);
		assertTrue(enter().contains("Teleported to warp hub"));
	}

	@Test
	void portalsWithstandBreakingPhysicsExplosionsAndFlow() {
		portal();
		// fill checks that the id is a number and a known material.
		assertEquals("[Steve] [RPGWarp]7777 isn't a valid material id!", chat("/rpgwarp portal fill 0 7777"));
		assertEquals("[Steve] [RPGWarp]x isn't a number!", chat("/rpgwarp portal fill 0 x"));
		// A valid fill prints nothing and turns the region into portal blocks.
		assertEquals("", chat("/rpgwarp portal fill 0 90"));
		assertEquals(Material.PORTAL, block(10, 64, 10).getType());
		assertTrue(out(() -> steve.breakBlock(block(11, 65, 10))).contains("You can't break a Portal Block. If you want to break it, type /rpgwarp portal fill 0 0!"));
		server.getWorld().physics(10, 64, 10);
		block(11, 63, 10).setType(Material.STONE);
		// A physics update at a portal block and an explosion beside it leave the portal blocks
		// standing, while the stone just below the region is destroyed.
		server.getWorld().explode(11, 64, 10, 1);
		assertEquals(Material.PORTAL, block(11, 64, 10).getType());
		assertEquals(Material.PORTAL, block(10, 64, 10).getType());
		assertEquals(Material.AIR, block(11, 63, 10).getType());
		chat("/rpgwarp portal fill 0 9");
		// After the second fill, a flow from the region down into (11, 63, 10) is stopped, and
		// that block stays air.
		server.getWorld().flow(11, 63, 10);
		assertEquals(Material.AIR, block(11, 63, 10).getType());
		steve.moveTo(13, 64, 11);
		// A nether portal entered one block off the region is cancelled without a message; at x
		// 15, three blocks off, it works as usual.
		assertEquals("", out(steve::enterNetherPortal));
		steve.moveTo(15, 64, 10);
		assertEquals("* Steve is taken through the nether portal", out(steve::enterNetherPortal));
	}

	@Test
	void regionBoundsAreInclusiveWhateverTheCornerOrder() {
		Region region = new Region(new Location(server.getWorld(), 12, 66, 10), new Location(server.getWorld(), 10, 64, 10));
		// The bounds take whole blocks, so z 10.9 is still inside block 10; y 67 is above the top.
		assertTrue(region.isInside(new Location(server.getWorld(), 10, 66, 10.9)));
		assertFalse(region.isInside(new Location(server.getWorld(), 12, 67, 10)));
		// Nearby reaches up to 2 blocks past each side: (8, 64, 12) is 2 off in x and z, while (7,
		// 64, 10) is 3 off in x.
		assertTrue(region.isNearby(new Location(server.getWorld(), 8, 64, 12), 2));
		assertFalse(region.isNearby(new Location(server.getWorld(), 7, 64, 10), 2));
		// Three by three by one gives nine blocks.
		assertEquals(9, region.blockList().size());
		assertEquals(new Location(server.getWorld(), 10, 64, 10), region.getMinLocation());
	}
}
