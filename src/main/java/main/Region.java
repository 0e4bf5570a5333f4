/*
 * Axis-aligned box of whole blocks in one world, built from any two corner locations by sorting
 * each axis into minimum and maximum. It answers whether a location lies inside the box or within
 * a given distance of it, and lists every block in the box. serialize writes the six bounds plus
 * the world name, and the private deserialize rebuilds a Region from such a map. getSignRegion and
 * getPortalRegion copy a "region" section from the sign config or portals.yml into a map and pass
 * it to deserialize.
 */
package main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Region implements ConfigurationSerializable
{
	
	/**
	 * Read once when the class initializes, so it stays null if Region loads before
	 * RPGWarp.onEnable has stored the instance; only getPortalRegion uses it.
	 */
	private static RPGWarp plugin = RPGWarp.getMainClass();
	private int minx, miny, minz, maxx, maxy, maxz;
	private World world;
	
	/**
	 * The world comes from pos1 alone; pos2 only supplies coordinates.
	 */
	public Region(Location pos1, Location pos2)
	{
		minx = Math.min(pos1.getBlockX(), pos2.getBlockX());
		miny = Math.min(pos1.getBlockY(), pos2.getBlockY());
		minz = Math.min(pos1.getBlockZ(), pos2.getBlockZ());
		maxx = Math.max(pos1.getBlockX(), pos2.getBlockX());
		maxy = Math.max(pos1.getBlockY(), pos2.getBlockY());
		maxz = Math.max(pos1.getBlockZ(), pos2.getBlockZ());
		world = pos1.getWorld();
	}
	
	public boolean isInside(Location loc)
	{
		// Bounds are inclusive: with min (0,0,0) and max (2,2,2), block (2,1,0) is inside and
		// (3,1,0) is not.
		if(loc.getWorld().getName().equals(world.getName()) && loc.getBlockX() >= minx && loc.getBlockY() >= miny && loc.getBlockZ() >= minz && loc.getBlockX() <= maxx && loc.getBlockY() <= maxy && loc.getBlockZ() <= maxz) return true;
		return false;
	}
	
	public boolean isNearby(Location loc, int radius)
	{
		// Grows the box by radius on every side and then checks containment. Example: box (0,0,0)
		// to (2,2,2) and location (5,1,1) with radius 3 gives 5-3 = 2 <= 2 on x, so the result is
		// true.
		if(loc.getWorld().getName().equals(world.getName()) && loc.getBlockX()+radius >= minx && loc.getBlockY()+radius >= miny && loc.getBlockZ()+radius >= minz && loc.getBlockX()-radius <= maxx && loc.getBlockY()-radius <= maxy && loc.getBlockZ()-radius <= maxz) return true;
		return false;
	}
	
	public Location getMinLocation()
	{
		return new Location(world, minx, miny, minz);
	}
	
	public Location getMaxLocation()
	{
		return new Location(world, maxx, maxy, maxz);
	}
	
	/**
	 * Loops x, then y, then z, all inclusive, so the list holds (dx+1)(dy+1)(dz+1) blocks; a
	 * 10x10x10 box yields 1000 entries.
	 */
	public List<Block> blockList()
	{
		List<Block> blocks = new ArrayList<Block>();
		for(int x = minx; x <= maxx; x++)
		{
			for(int y = miny; y <= maxy; y++)
			{
				for(int z = minz; z <= maxz; z++)
				{
					blocks.add(world.getBlockAt(x, y, z));
				}
			}
		}
		return blocks;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	/**
	 * The world is saved by name, so deserialize can only rebuild the region while a world with
	 * that name is loaded.
	 */
	public Map<String, Object> serialize()
	{
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("minx", minx);
		values.put("miny", miny);
		values.put("minz", minz);
		values.put("maxx", maxx);
		values.put("maxy", maxy);
		values.put("maxz", maxz);
		values.put("world", world.getName());
		return values;
	}
	
	/**
	 * Returns null if any of the seven keys is missing or Bukkit.getWorld finds no such world; the
	 * int casts expect Integer values and throw on any other type.
	 */
	private static Region deserialize(HashMap<String, Object> args)
	{
		if(args.containsKey("world") && args.containsKey("minx") && args.containsKey("miny") && args.containsKey("minz") && args.containsKey("maxx") && args.containsKey("maxy") && args.containsKey("maxz"))
		{
			World world = Bukkit.getWorld((String)args.get("world"));
			if(world != null)
			{
				int minx = (int) args.get("minx");
				int miny = (int) args.get("miny");
				int minz = (int) args.get("minz");
				int maxx = (int) args.get("maxx");
				int maxy = (int) args.get("maxy");
				int maxz = (int) args.get("maxz");
				Location pos1 = new Location(world, minx, miny, minz);
				Location pos2 = new Location(world, maxx, maxy, maxz);
				return new Region(pos1, pos2);
			}
		}
		return null;
	}
	
	/**
	 * getConfigurationSection returns null when signid has no region section, which makes the loop
	 * throw.
	 */
	public static Region getSignRegion(String signid, YamlConfiguration signcfg)
	{
		HashMap<String, Object> values = new HashMap<String, Object>();
		for(String key : signcfg.getConfigurationSection(signid+".region").getKeys(false))
		{
			values.put(key, signcfg.get(signid+".region."+key));
		}
		return deserialize(values);
	}
	
	/**
	 * Reads portals.yml from disk on every call, so it reflects the last saved file rather than
	 * anything held in memory.
	 */
	public static Region getPortalRegion(String portalid)
	{
		@SuppressWarnings("static-access")
		YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(plugin.portals);
		HashMap<String, Object> values = new HashMap<String, Object>();
		for(String key : portalcfg.getConfigurationSection(portalid+".region").getKeys(false))
		{
			values.put(key, portalcfg.get(portalid+".region."+key));
		}
		return deserialize(values);
	}

}
