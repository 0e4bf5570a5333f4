// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
	MaterialData getData();

	void setData(MaterialData data);

	boolean update();
}
