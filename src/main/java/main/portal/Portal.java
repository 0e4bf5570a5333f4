/*
 * Represents a portal: a region of blocks linked to a warp, with an enabled flag and a numeric id.
 * Portals are stored in the portals YAML file under their id and are also held in plugin.portalmap
 * under the id as a string. savePortal and delete keep the file and the map in step, and getPortal
 * rebuilds a portal from the file. determinePortalID picks the id for a new portal.
 */
package main.portal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.RPGWarp;
import main.Region;
import main.warp.Warp;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;

public class Portal implements ConfigurationSerializable {

	private static RPGWarp plugin = RPGWarp.getMainClass();
	private Region region;
	private Warp warp;
	private boolean enabled = true;
	/**
	 * -1 is only the field default; the constructor always overwrites it.
	 */
	private int id = -1;
	
	public Portal (int id, Region region, Warp warp) {
		this.region = region;
		this.warp = warp;
		this.id = id;
	}
	
	public boolean hasPortalPermission (Player p) {
		// Access is granted either by the per-id node, for example rpgwarp.portal.3, or by
		// rpgwarp.portal.*.
		if (RPGWarp.perm.has(p, "rpgwarp.portal." + id) || RPGWarp.perm.has(p, "rpgwarp.portal.*")) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setEnabled (boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled () {
		return enabled;
	}
	
	/**
	 * Keyed by the id as a string, so putting a portal whose id is already present replaces the
	 * old entry.
	 */
	private void updatePortals () {
		plugin.portalmap.put(String.valueOf(getID()), this);
	}
	
	public void setWarp (Warp warp) {
		this.warp = warp;
	}
	
	public Warp getWarp () {
		return warp;
	}
	
	public World getWorld () {
		return region.getWorld();
	}
	
	/**
	 * The caller fills portalcfg, and this method only writes it to disk. Only on a successful
	 * save is this portal put into portalmap, so a failed save leaves the map unchanged.
	 */
	public boolean savePortal (YamlConfiguration portalcfg) {
		try {
			portalcfg.save(plugin.portals);
			updatePortals();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	@SuppressWarnings("deprecation")
	public boolean delete () {
		YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
		portalcfg.set(String.valueOf(getID()), null);
		
		try {
			// The region blocks are set to air and the map entry is removed before the save, so a
			// false result from an IOException comes after those changes have already been made.
			for (Block b : getRegion().blockList()) {
				b.setType(Material.AIR);
			}
			
			plugin.portalmap.remove(String.valueOf(getID()));
			portalcfg.save(plugin.portals);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	public int getID () {
		return id;
	}
	
	public Region getRegion () {
		return region;
	}
	
	public Map<String, Object> serialize() 
	{
        // The region, the warp name and enabled are stored. The id is the config key.
        HashMap<String, Object> values = new HashMap<String, Object>();
        
        values.put("region", region.serialize());
        values.put("warp", warp.getName());
        values.put("enabled", enabled);
   
        return values;
    }
 
    @SuppressWarnings("deprecation")
	private static Portal deserialize(String portalid, HashMap<String, Object> args) 
	{
    	// Only the presence of the region key is checked: the region itself is read by
    	// Region.getPortalRegion from the portal id. The warp is looked up by its stored name in a
    	// freshly loaded warps file, and a missing region or warp gives null.
    	if (args.containsKey("region") && args.containsKey("warp")) {
    		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
    	
    		Region region = Region.getPortalRegion(portalid);
    		Warp warp = Warp.getWarp((String) args.get("warp"), warpcfg);
    	
    	
    		if (region != null && warp != null) {
    			// Integer.valueOf throws NumberFormatException for a non-numeric id. A portal stored
    			// without enabled starts enabled.
    			Portal portal = new Portal(Integer.valueOf(portalid), region, warp);
    			if (args.containsKey("enabled")) portal.setEnabled((Boolean) args.get("enabled"));
    			return portal;
    		} else {
    			return null;
    		}
    	} else {
    		return null;
    	}
    }
    
    @SuppressWarnings("deprecation")
	public static Portal getPortal (String portalid) {
    	YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
    	HashMap<String, Object> values = new HashMap<String, Object>();
    	
    
    	if (portalcfg.contains(portalid)) {
    		
    		// getKeys(false) copies only the direct children of the section, such as region, warp
    		// and enabled; region stays a nested value.
    		for (String key : portalcfg.getConfigurationSection(portalid).getKeys(false)) {
    			values.put(key, portalcfg.get(portalid + "." + key));
    		}
    	
    		return deserialize(portalid, values);
    	} else {
    		return null;
    	}    	
    }
    
    /**
     * Returns the lowest non-negative id not yet used as a top-level key, so gaps are reused: with
     * keys 0, 1 and 3 it returns 2.
     */
    public static int determinePortalID () {
		int i = 0;
		YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
		
		while (portalcfg.contains(String.valueOf(i))) {
			i++;
		}
		
		return i;
	}
}
