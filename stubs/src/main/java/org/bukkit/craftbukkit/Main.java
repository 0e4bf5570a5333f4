// Stand-in for the Minecraft server's start (CraftBukkit): the host's part and no more. It starts
// the stand-in server in the working folder, lets "Steve" join and then reads console lines from
// standard input until "stop" or the end of input. The option no-permissions starts it without a
// permission provider.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.plugin.Plugin;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerSet;

public class Main {
	private static final String HELP = "console lines: /<command> [args] | console <command> [args] | join <name> | as <name> | at <x> <y> <z> | step"
			+ " | left|right <x> <y> <z> | use | hold <slot> | give <item id> [amount] | inv | sign <x> <y> <z> <line0>[|<line1>...]"
			+ " | set <x> <y> <z> <item id> | block <x> <y> <z> | break <x> <y> <z> | explode <x> <y> <z> <r> | physics <x> <y> <z>"
			+ " | flow <x> <y> <z> | portal | click <slot> | drop | die | respawn | hurt | money <amount> | grant <node> | revoke <node>"
			+ " | wait <ticks> | markers | stop";

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
		Logger.getLogger("").getHandlers()[0].setFormatter(new java.util.logging.SimpleFormatter());
		Server server = new Server(System.out, !Arrays.asList(args).contains("no-permissions"));
		server.start();
		// Unlike a real server, a player named Steve is online from the start and acts for every
		// line until join or as picks another player.
		CraftPlayer actor = server.join("Steve");
		server.print(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.isBlank()) continue;
			try {
				actor = run(server, actor, line.trim());
			} catch (RuntimeException e) {
				server.print("? " + line + " (" + e + ") " + HELP);
			}
		}
		server.stop();
	}

	/** Runs one console line and returns the acting player. */
	static CraftPlayer run(Server server, CraftPlayer actor, String line) {
		String[] w = line.split(" +");
		World world = server.getWorld();
		switch (line.startsWith("/") ? "/" : w[0]) {
		case "/" -> actor.chat(line);
		case "console" -> server.dispatch(server.getConsole(), line.substring("console".length()));
		case "join" -> actor = server.join(w[1]);
		case "as" -> actor = (CraftPlayer) java.util.Objects.requireNonNull(server.getPlayer(w[1]), w[1] + " isn't online");
		case "at" -> actor.moveTo(d(w[1]), d(w[2]), d(w[3]));
		case "step" -> actor.step();
		case "left", "right" -> actor.click(w[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, world.getBlockAt(i(w[1]), i(w[2]), i(w[3])));
		case "use" -> actor.click(Action.RIGHT_CLICK_AIR, null);
		case "hold" -> actor.hold(i(w[1]));
		case "give" -> actor.give(i(w[1]), w.length > 2 ? i(w[2]) : 1);
		case "inv" -> actor.show(actor.getInventory());
		case "sign" -> actor.placeSign(world.getBlockAt(i(w[1]), i(w[2]), i(w[3])), line.split(" +", 5)[4].split("\\|"));
		case "set" -> world.getBlockAt(i(w[1]), i(w[2]), i(w[3])).setType(java.util.Objects.requireNonNull(Material.getMaterial(i(w[4])), "no item id " + w[4]));
		case "block" -> server.print("* " + world.getBlockAt(i(w[1]), i(w[2]), i(w[3])));
		case "break" -> actor.breakBlock(world.getBlockAt(i(w[1]), i(w[2]), i(w[3])));
		case "explode" -> world.explode(i(w[1]), i(w[2]), i(w[3]), d(w[4]));
		case "physics" -> world.physics(i(w[1]), i(w[2]), i(w[3]));
		case "flow" -> world.flow(i(w[1]), i(w[2]), i(w[3]));
		case "portal" -> actor.enterNetherPortal();
		case "click" -> actor.clickSlot(i(w[1]));
		case "drop" -> actor.drop();
		case "die" -> actor.die();
		case "respawn" -> actor.respawn();
		case "hurt" -> actor.hurt();
		case "money" -> server.setBalance(actor.getName(), d(w[1]));
		case "grant" -> server.getNodes(actor.getName()).add(w[1]);
		case "revoke" -> server.getNodes(actor.getName()).remove(w[1]);
		case "wait" -> server.getScheduler().tick(i(w[1]));
		case "markers" -> {
			Plugin dynmap = server.getPluginManager().getPlugin("dynmap");
			for (MarkerSet set : ((DynmapAPI) dynmap).getMarkerAPI().getMarkerSets()) {
				for (Marker m : set.getMarkers()) server.print("* marker " + m);
			}
		}
		default -> throw new IllegalArgumentException("unknown line");
		}
		return actor;
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}
}
