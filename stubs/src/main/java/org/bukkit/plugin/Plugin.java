// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
