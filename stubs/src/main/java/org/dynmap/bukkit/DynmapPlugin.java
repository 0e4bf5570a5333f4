// Stand-in for the dynmap plug-in (not served by any registry): no map is rendered; its markers
// live in memory and are shown on the console.
package org.dynmap.bukkit;

import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.MarkerAPI;

public class DynmapPlugin extends JavaPlugin implements DynmapAPI {
	private MarkerAPI markerapi;

	@Override
	public void onEnable() {
		markerapi = new MarkerAPI(getServer());
	}

	@Override
	public MarkerAPI getMarkerAPI() {
		return markerapi;
	}
}
