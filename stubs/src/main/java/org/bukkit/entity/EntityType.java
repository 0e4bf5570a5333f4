// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.entity;

public enum EntityType {
	EXPERIENCE_ORB
}
