// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
