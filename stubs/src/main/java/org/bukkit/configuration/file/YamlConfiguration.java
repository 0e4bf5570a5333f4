// Stand-in for the Bukkit API (not served by any registry): reading and writing are handed on to
// SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration when the file is missing or unreadable. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.isFile()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				cfg.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				// left empty, as Bukkit logs and goes on
			}
		}
		return cfg;
	}

	@SuppressWarnings("unchecked")
	public void load(Reader reader) {
		Object data = new Yaml().load(reader);
		if (data instanceof Map) map.putAll((Map<String, Object>) copy(data));
	}

	@Override
	public String saveToString() {
		if (map.isEmpty()) return "";
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}
}
