// Stand-in for dynmap's marker API (not served by any registry): marker sets in memory and the
// icons "diamond" and "ruby".
package org.dynmap.markers;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;

public class MarkerAPI {
	private final Server server;
	private final Map<String, MarkerSet> sets = new LinkedHashMap<String, MarkerSet>();
	private final Map<String, MarkerIcon> icons = new LinkedHashMap<String, MarkerIcon>();

	public MarkerAPI(Server server) {
		this.server = server;
		icons.put("diamond", new MarkerIcon("diamond"));
		icons.put("ruby", new MarkerIcon("ruby"));
	}

	public Set<MarkerSet> getMarkerSets() {
		return new LinkedHashSet<MarkerSet>(sets.values());
	}

	public MarkerSet getMarkerSet(String id) {
		return sets.get(id);
	}

	/** Null when a set of that id exists. */
	public MarkerSet createMarkerSet(String id, String label, Set<MarkerIcon> icons, boolean persistent) {
		if (sets.containsKey(id)) return null;
		MarkerSet set = new MarkerSet(server, id, label);
		sets.put(id, set);
		return set;
	}

	/** Null for an unknown icon. */
	public MarkerIcon getMarkerIcon(String id) {
		return icons.get(id);
	}
}
