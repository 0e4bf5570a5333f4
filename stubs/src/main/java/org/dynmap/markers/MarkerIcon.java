// Stand-in for dynmap's marker API (not served by any registry): only the members RPGWarp calls.
package org.dynmap.markers;

public class MarkerIcon {
	private final String id;

	public MarkerIcon(String id) {
		this.id = id;
	}

	public String getMarkerIconID() {
		return id;
	}
}
