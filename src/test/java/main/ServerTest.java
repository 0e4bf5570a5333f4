package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs RPGWarp in the stand-in server, started afresh in an empty working folder for each test,
 * with Steve online. The helpers return what was printed meanwhile.
 */
abstract class ServerTest {
	static final File CONFIG = new File("plugins/RPGWarp/config.yml");
	Server server;
	CraftPlayer steve;

	@BeforeEach
	void startServer() throws IOException {
		for (String name : new String[] { "plugins", Server.STATE.getPath() }) {
			if (new File(name).exists()) {
				try (Stream<Path> files = Files.walk(new File(name).toPath())) {
					files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
		start(true);
	}

	@AfterEach
	void stopServer() {
		server.stop();
		assertEquals(List.of(), server.getErrors());
	}

	void start(boolean permissions) {
		server = new Server(null, permissions);
		server.start();
		steve = server.join("Steve");
	}

	/** Stops the server, sets the config keys (key, value, key, value...) and starts it again. */
	void restart(Object... config) throws IOException {
		server.stop();
		assertEquals(List.of(), server.getErrors());
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		for (int i = 0; i < config.length; i += 2) cfg.set((String) config[i], config[i + 1]);
		cfg.save(CONFIG);
		start(true);
	}

	/** Runs the action and returns the lines printed meanwhile, one per line. */
	String out(Runnable action) {
		int mark = server.getLog().size();
		action.run();
		return String.join("\n", server.getLog().subList(mark, server.getLog().size()));
	}

	String chat(CraftPlayer p, String line) {
		return out(() -> p.chat(line));
	}

	String chat(String line) {
		return chat(steve, line);
	}

	String console(String line) {
		return out(() -> server.dispatch(server.getConsole(), line));
	}

	Block block(int x, int y, int z) {
		return server.getWorld().getBlockAt(x, y, z);
	}

	/** Steve walks there and sets a warp of that name, enabled. */
	void warpAt(String name, int x, int y, int z) {
		steve.moveTo(x, y, z);
		chat("/rpgwarp set " + name + " true");
	}

	void wait(int ticks) {
		server.getScheduler().tick(ticks);
	}
}
