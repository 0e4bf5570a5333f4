// Stand-in for dynmap's API (not served by any registry): only the members RPGWarp calls.
package org.dynmap;

import org.dynmap.markers.MarkerAPI;

public interface DynmapAPI {
	MarkerAPI getMarkerAPI();
}
