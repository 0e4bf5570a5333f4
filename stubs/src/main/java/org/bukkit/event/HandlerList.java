// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
	/** Takes every @EventHandler method of the listener out of the plug-in manager. */
	public static void unregisterAll(Listener listener) {
		Bukkit.getServer().getPluginManager().unregisterEvents(listener);
	}
}
