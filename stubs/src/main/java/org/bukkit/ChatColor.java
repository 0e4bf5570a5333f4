// Stand-in for the Bukkit API (not served by any registry): only the members RPGWarp calls.
package org.bukkit;

public enum ChatColor {
	;

	/**
	 * Turns the alternate colour char followed by a colour or format code into a § code, e.g. "&aHi"
	 * into "§aHi".
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '§';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
