// Stand-in for the Bukkit API (not served by any registry): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private final Options options = new Options();

	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	public Options options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public abstract String saveToString();

	/** With copyDefaults on, the default values missing here are written too. */
	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) copyMissing(defaults, "");
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		java.nio.file.Files.writeString(file.toPath(), saveToString());
	}

	private void copyMissing(ConfigurationSection from, String prefix) {
		for (String key : from.getKeys(false)) {
			ConfigurationSection child = from.getConfigurationSection(key);
			if (child != null) copyMissing(child, prefix + key + ".");
			else if (getOwn(prefix + key) == null) set(prefix + key, from.get(key));
		}
	}

	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
