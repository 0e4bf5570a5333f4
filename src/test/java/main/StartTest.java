/*
 * Checks that enabling RPGWarp writes its default config keys and its three data files, and that a
 * restart keeps a changed config value, puts back a removed key, and keeps the warp, sign and
 * portal made before it. The second test starts the server without a permission provider, where
 * /rpgwarp and /warp only answer that a permission plugin is needed, and no warp is created.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void enableWritesDefaultsAndFilesAndARestartKeepsWarpsSignsAndPortals() throws IOException {
		// Read before any command, so the keys found here are the defaults written during the
		// enable in startServer.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		for (String key : new String[] { "economy.enabled", "economy.price", "usedynmap", "teleport-delay", "animation.repeats", "item-price.item-id",
				"sign.distancez", "portal.selector.id", "inventory.toolbar.back.displayname", "inventory.item.onjoin" }) {
			assertTrue(cfg.contains(key), key);
		}
		// The data files exist right after startup, before any warp, sign or portal has been saved
		// into them.
		for (String file : new String[] { "warps.yml", "signs.yml", "portals.yml" }) assertTrue(new File("plugins/RPGWarp", file).isFile(), file);

		warpAt("spawn", 0, 64, 0);
		chat("/rpgwarp unlock spawn");
		steve.placeSign(block(5, 64, 5), "[RPGWarp]", "spawn");
		chat("/rpgwarp selector");
		steve.hold(1);
		// The left and right clicks on two stacked blocks at 20,64,20 and 20,65,20 give the region
		// the portal below is made from.
		steve.click(Action.LEFT_CLICK_BLOCK, block(20, 64, 20));
		steve.click(Action.RIGHT_CLICK_BLOCK, block(20, 65, 20));
		chat("/rpgwarp portal create spawn");
		// The first portal is addressed by id 0.
		chat("/rpgwarp portal unlock 0");
		// a value of one's own stays; a key removed comes back
		restart("economy.price", 2.0, "teleport-delay", null);
		// Reloaded from disk because restart rewrote the file and the plugin then merged its
		// defaults back in.
		cfg = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals(2.0, cfg.getDouble("economy.price"));
		// 3 is the default the enable wrote back after the key was removed.
		assertEquals(3, cfg.getInt("teleport-delay"));

		assertEquals(Material.STONE_PLATE, block(0, 64, 0).getType());
		// A left click on the sign made before the restart reports the id it was saved under.
		assertTrue(out(() -> steve.click(Action.LEFT_CLICK_BLOCK, block(5, 64, 5))).contains("Sign ID: 0"));
		server.setBalance("Steve", 100);
		steve.moveTo(20, 64, 21);
		// 29 blocks away at the price of 2.0 set above
		assertTrue(out(() -> steve.moveTo(20, 64, 20)).contains("Teleported to warp spawn and paid 58.0Dollars!"));
		// 100 minus the 58.0 charged by the portal.
		assertEquals(42, server.getBalance("Steve"), 1e-9);
		// the alias answers too
		assertTrue(chat("/warp").contains("Version: 1.0"));
	}

	@Test
	void withoutAPermissionPluginOnlyTheFallbackAnswers() {
		server.stop();
		server = new Server(null, false);
		CraftPlayer admin = server.join("Admin");
		admin.setOp(true);
		server.start();
		steve = server.join("Steve");
		// Admin is an op who joined before start, so the warning reaches him during enable and
		// shows in the server log.
		assertTrue(String.join("\n", server.getLog()).contains("[Admin] [RPGWarp]You need to install a permission plugin in order to RPGWarp to work!"));
		assertEquals("[Steve] [RPGWarp]You need to install a permission plugin in order to RPGWarp to work!", chat("/warp help"));
		steve.moveTo(3, 64, 3);
		assertEquals("[Steve] [RPGWarp]You need to install a permission plugin in order to RPGWarp to work!", chat("/rpgwarp set spawn true"));
		// The refused set placed no pressure plate.
		assertEquals(Material.AIR, block(3, 64, 3).getType());
		// no listener: the menu item is not handed out on join
		assertEquals(null, steve.getInventory().getItem(0));
	}
}
