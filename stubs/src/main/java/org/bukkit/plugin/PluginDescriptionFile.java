// Stand-in for the Bukkit API (not served by any registry): what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public PluginDescriptionFile(String name) {
		this(new LinkedHashMap<String, Object>(Map.of("name", name, "version", "stand-in")));
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/** "author" and "authors" together. */
	public List<String> getAuthors() {
		List<String> authors = new ArrayList<String>();
		if (yml.get("author") != null) authors.add(String.valueOf(yml.get("author")));
		if (yml.get("authors") instanceof List) for (Object a : (List<?>) yml.get("authors")) authors.add(String.valueOf(a));
		return authors;
	}

	/** Each command's name with its entries (aliases, usage...). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yml.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<String, Map<String, Object>>();
	}
}
