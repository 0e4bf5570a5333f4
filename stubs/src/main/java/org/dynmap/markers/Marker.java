// Stand-in for dynmap's marker API (not served by any registry): only the members RPGWarp calls.
package org.dynmap.markers;

import org.bukkit.Server;

/**
 * Held in memory only: deleting drops it from its set and prints it, where dynmap updates its map.
 */
public class Marker {
	private final Server server;
	private final MarkerSet set;
	private final String id, label, where;
	private final MarkerIcon icon;

	Marker(Server server, MarkerSet set, String id, String label, MarkerIcon icon, String where) {
		this.server = server;
		this.set = set;
		this.id = id;
		this.label = label;
		this.icon = icon;
		this.where = where;
	}

	public String getLabel() {
		return label;
	}

	public MarkerIcon getMarkerIcon() {
		return icon;
	}

	public void deleteMarker() {
		set.markers.remove(id);
		server.print("* marker deleted: " + this);
	}

	@Override
	public String toString() {
		return id + " \"" + label + "\" (" + (icon == null ? "no icon" : icon.getMarkerIconID()) + ") in set " + set.getMarkerSetID() + " at " + where;
	}
}
