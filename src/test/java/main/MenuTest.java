/*
 * Drives the warp menu as Steve uses it: the compass item he gets on join, the paged chest menus
 * of discovered, undiscovered and event warps, the toolbar on their last row, and clicks on warp
 * items that warp like the warp command. Each test opens the menu by right-clicking the air with
 * slot 0 held, and reads the answers from the server log through ServerTest's helpers.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {

	/** Steve right-clicks the air with the menu item and gets the open menu. */
	Inventory openMenu() {
		steve.hold(0);
		steve.click(Action.RIGHT_CLICK_AIR, null);
		return steve.getOpenInventory();
	}

	/**
	 * Returns what the click printed, so a refused click is checked by its message.
	 */
	String click(int slot) {
		return out(() -> steve.clickSlot(slot));
	}

	@Test
	void theMenuItemIsGivenOnJoinOnceAndCannotBeLostWhileLocked() throws IOException {
		ItemStack item = steve.getInventory().getItem(0);
		assertEquals(Material.COMPASS, item.getType());
		assertEquals("§2Warp Menu", item.getItemMeta().getDisplayName());
		// A second join must not add a second compass to slot 0.
		server.callEvent(new PlayerJoinEvent(steve));
		assertEquals(1, steve.getInventory().getItem(0).getAmount());
		// While the item is locked, clicking its slot and dropping it print nothing, and the item
		// stays in place.
		assertEquals("", click(0) + out(steve::drop));
		assertEquals(item, steve.getInventory().getItem(0));
		// Death drops show up in the log, so a log without COMPASS means the item was kept;
		// respawn then puts it back in slot 0.
		assertTrue(!out(steve::die).contains("COMPASS"));
		steve.respawn();
		assertEquals(item, steve.getInventory().getItem(0));
		assertEquals("[Steve] [RPGWarp]Nobody isn't online!", chat("/rpgwarp item give Nobody"));
		server.join("Alex");
		assertEquals("[Alex] [RPGWarp]CONSOLE gave you the WarpInventory item!\n[console] [RPGWarp]You gave Alex the WarpInventory item!", console("rpgwarp item give Alex"));
		restart("inventory.item.locked", false, "inventory.item.onjoin", false);
		// With onjoin off, the join after the restart leaves slot 0 empty.
		assertNull(steve.getInventory().getItem(0));
		assertEquals("[Steve] [RPGWarp]There you go!", chat("/rpgwarp item give Steve"));
		assertTrue(out(steve::drop).contains("item dropped"));
		assertNull(steve.getInventory().getItem(0));
		// a fixed slot that holds another item keeps it, and the menu item is dropped instead
		restart("inventory.item.onjoin", true, "inventory.item.slot", 3);
		steve.getInventory().setItem(3, new ItemStack(1));
		assertTrue(out(() -> server.callEvent(new PlayerJoinEvent(steve))).contains("Don't forget your RPGWarp Item dropped on the floor!"));
		assertEquals(Material.STONE, steve.getInventory().getItem(3).getType());
	}

	@Test
	void pagesHoldFortyFiveWarpsAndBackAndForwardTurnThem() {
		// Even with no warps the menu is 18 slots: one row for warp items and the toolbar row.
		assertEquals(18, openMenu().getSize());
		for (int i = 0; i < 9; i++) warpAt("w" + i, i, 64, 10);
		server.getNodes("Steve").add("rpgwarp.warp.*");
		assertEquals(18, openMenu().getSize());
		// Nine warps fit in one row, so the menu only grows to 27 slots when the tenth warp is
		// set.
		warpAt("w9", 9, 64, 10);
		assertEquals(27, openMenu().getSize());
		for (int i = 10; i < 50; i++) warpAt("w" + i, i, 64, 10);
		Inventory first = openMenu();
		assertEquals("§2Discovered Warps - Page 1", first.getName());
		// Fifty warps fill page one with 45 items in five rows, plus the toolbar, 54 slots; the
		// toolbar's first slot, 45, is back and its last, 53, is forward.
		assertEquals(54, first.getSize());
		assertEquals("[Steve] [RPGWarp]You can't go further!", click(45));
		click(53);
		Inventory second = steve.getOpenInventory();
		assertEquals("§2Discovered Warps - Page 2", second.getName());
		// the five warps left, rounded up to a row, and the toolbar
		assertEquals(18, second.getSize());
		assertEquals(5, java.util.Arrays.asList(second.getContents()).subList(0, 9).stream().filter(i -> i != null).count());
		// On this 18-slot page the toolbar is slots 9 to 17, so forward is 17 and back is 9.
		assertEquals("[Steve] [RPGWarp]You can't go further!", click(17));
		click(9);
		assertEquals(first.getName(), steve.getOpenInventory().getName());
	}

	@Test
	void undiscoveredAndEventWarpsHaveTheirOwnPages() {
		warpAt("spawn", 0, 64, 0);
		warpAt("fair", 5, 64, 0);
		chat("/rpgwarp addtype fair event");
		warpAt("off", 9, 64, 0);
		chat("/rpgwarp disable off");
		Inventory menu = openMenu();
		// Steve has unlocked no warp yet, so the discovered page is empty.
		assertNull(menu.getItem(0));
		click(13);
		// Slots 12, 13 and 14 in the middle of the toolbar are the discovered, undiscovered and
		// event buttons.
		assertEquals("§6Undiscovered Warps - Page 1", steve.getOpenInventory().getName());
		assertEquals("§6spawn", steve.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		// Only spawn is listed here: the event warp has its own page and the disabled warp off is
		// left out.
		assertNull(steve.getOpenInventory().getItem(1));
		click(14);
		assertEquals("§5Event Warps - Page 1", steve.getOpenInventory().getName());
		assertEquals(List.of("§7Types: §6[event]", "§7Price: §6FREE"), steve.getOpenInventory().getItem(0).getItemMeta().getLore());
		click(12);
		assertEquals("§2Discovered Warps - Page 1", steve.getOpenInventory().getName());
		server.getNodes("Steve").remove("rpgwarp.item.show.event");
		click(13);
		// the undiscovered menu's event button asks for the same permission
		assertEquals("[Steve] [RPGWarp]You're not allowed to see event Warps!", click(14));
		click(12);
		server.getNodes("Steve").remove("rpgwarp.item.show.undiscovered");
		assertEquals("[Steve] [RPGWarp]You're not allowed to see undiscovered Warps!", click(13));
		assertEquals("[Steve] [RPGWarp]You're not allowed to see event Warps!", click(14));
		server.getNodes("Steve").remove("rpgwarp.item.use");
		// Without rpgwarp.item.use the right-click prints only the refusal.
		assertEquals("[Steve] [RPGWarp]You're not allowed to use the WarpInventory item!", out(this::openMenu));
	}

	@Test
	void clickingAWarpItemWarpsAsTheWarpCommandDoes() throws IOException {
		warpAt("spawn", 0, 64, 0);
		warpAt("fair", 5, 64, 0);
		chat("/rpgwarp addtype fair event");
		chat("/rpgwarp unlock spawn");
		steve.moveTo(20, 64, 20);
		openMenu();
		// Spawn is 28.28 blocks from (20, 64, 20), and the 14.14 asked is half of that.
		assertEquals("[Steve] [RPGWarp]You don't have enough money! You need 14.14 more Dollars !", click(0));
		server.setBalance("Steve", 20);
		// The reply announces the teleport-delay, and the menu is closed straight away.
		assertEquals("[Steve] [RPGWarp]Don't move for 3 seconds!\n* Steve closed the inventory", click(0));
		// The replaceAll keeps only the last printed line, the answer to the second click while
		// the first warp is still pending.
		assertEquals("[Steve] [RPGWarp]You can't warp 2 times at once!", out(() -> { openMenu(); steve.clickSlot(0); }).replaceAll("(?s).*\n", ""));
		wait(200);
		// Waiting 200 ticks lets the pending warp run, and only then is the price shown as taken
		// from the balance.
		assertEquals(20 - 14.14, server.getBalance("Steve"), 1e-9);
		openMenu();
		click(14);
		// On the event page Steve can use fair without having unlocked it, and it takes him to x
		// 5.
		assertTrue(click(0).startsWith("[Steve] [RPGWarp]Don't move for 3 seconds!"));
		wait(200);
		assertEquals(5.0, steve.getLocation().getX());
		restart("economy.enabled", false, "teleport-delay", 0, "animation.enabled", false);
		steve.moveTo(20, 64, 20);
		openMenu();
		// With no delay and no animation the teleport happens within the click, before the
		// Teleporting message.
		assertEquals("* Steve teleported to world 0.0 64.0 0.0\n[Steve] [RPGWarp]Teleporting...\n* Steve closed the inventory", click(0));
		restart("item-price.enabled", true);
		steve.moveTo(40, 64, 30);
		openMenu();
		// From (40, 64, 30) spawn is 50 blocks away and five ingots are asked, 0.1 a block.
		assertEquals("[Steve] [RPGWarp]You need 5 more GOLD_INGOT!", click(0));
		steve.give(266, 5);
		assertTrue(click(0).contains("teleported to world 0.0 64.0 0.0"));
		// Slot 1 is empty again, so all five ingots given were taken.
		assertNull(steve.getInventory().getItem(1));
	}

	@Test
	void descriptionLinesShowUnderTheTypesAndPrice() {
		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp unlock spawn");
		assertEquals("[Steve] [RPGWarp]The Item of warp spawn has no description!", chat("/rpgwarp item getdescription spawn"));
		assertEquals("[Steve] [RPGWarp]Warp spawn has no description!", chat("/rpgwarp item removeline spawn 1"));
		assertEquals("[Steve] [RPGWarp]Hello world added to your description!", chat("/rpgwarp item addline spawn &aHello world"));
		chat("/rpgwarp item addline spawn last");
		// Line numbers start at 1; with three lines stored, 0 and 4 are refused, so insertline
		// only takes the number of a line that exists.
		assertEquals("[Steve] [RPGWarp]first inserted to your description!", chat("/rpgwarp item insertline spawn 1 first"));
		assertEquals("[Steve] [RPGWarp]0 isn't a valid line number!", chat("/rpgwarp item insertline spawn 0 x"));
		assertEquals("[Steve] [RPGWarp]4 isn't a valid line number!", chat("/rpgwarp item insertline spawn 4 x"));
		assertEquals("[Steve] [RPGWarp]z isn't a number!", chat("/rpgwarp item removeline spawn z"));
		assertEquals("[Steve] [RPGWarp]Successfully removed line 3 from your description!", chat("/rpgwarp item removeline spawn 3"));
		chat("/rpgwarp addtype spawn public");
		chat("/rpgwarp disable spawn");
		chat("/rpgwarp enable spawn");
		// Disabling and enabling the warp keeps the description, which getdescription lists after
		// a blank first line.
		assertEquals("[Steve] \n[Steve] first\n[Steve] Hello world", chat("/rpgwarp item getdescription spawn"));
		// The lore shows the types and the price, then the blank line, then the lines with &a left
		// as typed.
		assertEquals(List.of("§7Types: §6[public]", "§7Price: §6FREE", "", "first", "&aHello world"), openMenu().getItem(0).getItemMeta().getLore());
		assertEquals("[Steve] [RPGWarp]Successfully removed your description from warp spawn!", chat("/rpgwarp item removedescription spawn"));
		assertEquals(2, openMenu().getItem(0).getItemMeta().getLore().size());
		assertEquals("[Steve] [RPGWarp]/rpgwarp item addline <warp> <text>", chat("/rpgwarp item addline spawn"));
		assertEquals("[Steve] [RPGWarp]This warp doesn't exist or its data is corrupt!", chat("/rpgwarp item addline nowhere x"));
	}
}
