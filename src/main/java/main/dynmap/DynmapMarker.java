/*
 * Wraps the Dynmap marker API to show warps on the web map. The constructor finds or creates the
 * rpgwarp marker set, and warps are then added to it and removed from it by name.
 */
package main.dynmap;

import java.util.Iterator;

import main.warp.Warp;

import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerIcon;
import org.dynmap.markers.MarkerSet;

public class DynmapMarker {

	private MarkerAPI markerapi;
	private MarkerSet markerset;
	
	public DynmapMarker (MarkerAPI markerapi) {
		this.markerapi = markerapi;
		initializeMarkerSet();
	}
	
	private void initializeMarkerSet () {
		if (markerapi.getMarkerSet("rpgwarp") != null) {
			markerset = markerapi.getMarkerSet("rpgwarp");
		} else {
			markerset = markerapi.createMarkerSet("rpgwarp", "RPG Warps", null, false);
		}
	}
	
	public MarkerSet getMarkerSet () {
		return markerset;
	}
	
	public Marker createMarker (Warp warp) {
		MarkerIcon icon;
		// Warps whose types include event get the ruby icon and all others get diamond; the warp
		// name serves as both marker id and label.
		if (warp.getTypes().contains("event")) {
			icon = markerapi.getMarkerIcon("ruby");
		} else {
			icon = markerapi.getMarkerIcon("diamond");
		}
		
		return markerset.createMarker(warp.getName(), warp.getName(), warp.getLocation().getWorld().getName(), warp.getLocation().getX(), warp.getLocation().getY(), warp.getLocation().getZ(), icon, true);		
	}
	
	public void deleteMarker (Warp warp) {
		Iterator<Marker> it = markerset.getMarkers().iterator();
		
		while (it.hasNext()) {
			Marker m = it.next();
			
			// Matches on label ignoring case and deletes only the first match, then stops before
			// the iterator is advanced again.
			if (m.getLabel().equalsIgnoreCase(warp.getName())) {
				m.deleteMarker();
				break;
			}
		}	
	}
}
