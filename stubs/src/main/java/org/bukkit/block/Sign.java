// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	void setLine(int index, String line);
}
