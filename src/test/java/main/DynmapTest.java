/*
 * Checks the dynmap side of RPGWarp through chat commands and the marker API: enabling a warp's
 * marker adds it to the "rpgwarp" set with an icon that depends on the warp's type, and disabling
 * removes it. A restart rebuilds markers for the stored warps but leaves out private ones.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.dynmap.DynmapMarker;

import org.dynmap.DynmapAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerSet;
import org.junit.jupiter.api.Test;

class DynmapTest extends ServerTest {

	MarkerAPI markerApi() {
		return ((DynmapAPI) server.getPluginManager().getPlugin("dynmap")).getMarkerAPI();
	}

	List<String> markers() {
		List<String> list = new ArrayList<String>();
		for (MarkerSet set : markerApi().getMarkerSets()) {
			// Each entry joins the label and the icon id, so one string checks both the warp a
			// marker stands for and the icon it was given.
			for (Marker m : set.getMarkers()) list.add(m.getLabel() + " " + m.getMarkerIcon().getMarkerIconID());
		}
		return list;
	}

	@Test
	void enableAndDisableCreateAndDeleteTheMarker() {
		warpAt("spawn", 0, 64, 0);
		warpAt("fair", 5, 64, 0);
		chat("/rpgwarp addtype fair event");
		// The marker API's log line comes before the reply to Steve, so the marker exists by the
		// time the success message is sent.
		assertEquals("* marker created: spawn \"spawn\" (diamond) in set rpgwarp at world 0.0 64.0 0.0\n[Steve] [RPGWarp]Enabled dynmap marker for Warp spawn!",
				chat("/rpgwarp dynmap enable spawn"));
		assertEquals("[Steve] [RPGWarp]Dynmap marker for Warp spawn is already enabled!", chat("/rpgwarp dynmap enable spawn"));
		chat("/rpgwarp dynmap enable fair");
		// The event-type warp fair gets the ruby icon, where the plain warp spawn gets the
		// diamond.
		assertEquals(List.of("spawn diamond", "fair ruby"), markers());
		// set up again, as after a reload, the marker set that exists is used
		assertEquals(markerApi().getMarkerSet("rpgwarp"), new DynmapMarker(markerApi()).getMarkerSet());
		assertTrue(chat("/rpgwarp dynmap disable spawn").endsWith("Disabled dynmap marker for Warp spawn!"));
		assertEquals(List.of("fair ruby"), markers());
		assertEquals("[Steve] [RPGWarp]Dynmap marker for Warp spawn is already disabled!", chat("/rpgwarp dynmap disable spawn"));
		assertEquals("[Steve] [RPGWarp]This Warp doesn't exist or its data is corrupt!", chat("/rpgwarp dynmap enable nowhere"));
		assertEquals("[Steve] [RPGWarp]/rpgwarp dynmap disable <warp>", chat("/rpgwarp dynmap disable"));
	}

	@Test
	void atStartUpStoredWarpsGetMarkersButPrivateOnes() throws IOException {
		warpAt("spawn", 0, 64, 0);
		warpAt("fair", 5, 64, 0);
		chat("/rpgwarp addtype fair event");
		warpAt("secret", 9, 64, 0);
		chat("/rpgwarp addtype secret private");
		warpAt("plain", 12, 64, 0);
		// The private warp is enabled here too, yet only its marker is missing after the restart.
		for (String warp : new String[] { "spawn", "fair", "secret" }) chat("/rpgwarp dynmap enable " + warp);
		restart();
		assertEquals(List.of("spawn diamond", "fair ruby"), markers());
		restart("usedynmap", false);
		// With usedynmap off no marker set is made at all, yet the enable and disable commands
		// below still answer as usual.
		assertEquals(0, markerApi().getMarkerSets().size());
		assertEquals("[Steve] [RPGWarp]Enabled dynmap marker for Warp plain!", chat("/rpgwarp dynmap enable plain"));
		assertEquals("[Steve] [RPGWarp]Disabled dynmap marker for Warp spawn!", chat("/rpgwarp dynmap disable spawn"));
	}
}
