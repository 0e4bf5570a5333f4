// Stand-in for dynmap's marker API (not served by any registry): only the members RPGWarp calls.
package org.dynmap.markers;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;

public class MarkerSet {
	private final Server server;
	private final String id, label;
	final Map<String, Marker> markers = new LinkedHashMap<String, Marker>();

	MarkerSet(Server server, String id, String label) {
		this.server = server;
		this.id = id;
		this.label = label;
	}

	public String getMarkerSetID() {
		return id;
	}

	/** Null when a marker of that id exists in the set. */
	public Marker createMarker(String id, String label, String world, double x, double y, double z, MarkerIcon icon, boolean persistent) {
		if (markers.containsKey(id)) return null;
		Marker marker = new Marker(server, this, id, label, icon, world + " " + x + " " + y + " " + z);
		markers.put(id, marker);
		server.print("* marker created: " + marker);
		return marker;
	}

	public Set<Marker> getMarkers() {
		return new LinkedHashSet<Marker>(markers.values());
	}

	@Override
	public String toString() {
		return label;
	}
}
