package main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/**
 * Block locations of a circle, cylinder or sphere around a centre.
 */
public class SphereConstructor
{
	
	/**
	 * The blocks less than radius away from the centre: a disc that is height blocks tall, or a
	 * sphere when sphere is true (height is then ignored). Hollow keeps only the outer shell, the
	 * blocks at least radius-1 away. Every location is lifted by plusY.
	 */
	public static List<Location> circle(Location centre, int radius, int height, boolean hollow, boolean sphere, int plusY)
	{
		List<Location> blocks = new ArrayList<Location>();
		int cx = centre.getBlockX(), cy = centre.getBlockY(), cz = centre.getBlockZ();
		for(int x = cx - radius; x <= cx + radius; x++)
		{
			for(int z = cz - radius; z <= cz + radius; z++)
			{
				for(int y = (sphere ? cy - radius : cy); y < (sphere ? cy + radius : cy + height); y++)
				{
					double distance = (cx - x) * (cx - x) + (cz - z) * (cz - z) + (sphere ? (cy - y) * (cy - y) : 0);
					if(distance < radius * radius && !(hollow && distance < (radius - 1) * (radius - 1)))
					{
						blocks.add(new Location(centre.getWorld(), x, y + plusY, z));
					}
				}
			}
		}
		return blocks;
	}

}
