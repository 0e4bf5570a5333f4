// Stand-in for the Bukkit API (not served by any registry): a section of a configuration, held as
// nested maps and read by dotted paths such as "economy.price".
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map;
	/** Read where this section has no value; set only on a configuration's root. */
	protected ConfigurationSection defaults;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The section's own keys; deep listing is not needed. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Object get(String path) {
		Object value = getOwn(path);
		if (value == null && defaults != null) return defaults.get(path);
		return value;
	}

	@SuppressWarnings("unchecked")
	protected Object getOwn(String path) {
		Object value = map;
		for (String key : path.split("\\.", -1)) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	/** Null removes the value; a map becomes a section. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) return;
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], copy(value));
	}

	/** Maps become LinkedHashMaps with string keys, all the way down. */
	@SuppressWarnings("unchecked")
	protected static Object copy(Object value) {
		if (value instanceof ConfigurationSection) value = ((ConfigurationSection) value).map;
		if (!(value instanceof Map)) return value;
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
			copy.put(String.valueOf(e.getKey()), copy(e.getValue()));
		}
		return copy;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new, changeable list: empty when the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) list.add(String.valueOf(o));
		}
		return list;
	}
}
