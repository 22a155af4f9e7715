// Stand-in for Bukkit's FileConfiguration: top-level keys, with defaults, saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;

	/**
	 * A dotted path is looked up as one literal key, whereas Bukkit walks nested sections.
	 */
	public String getString(String path, String def) {
		Object value = values.get(path);
		if (value == null && defaults != null) return defaults.getString(path, def);
		return value == null ? def : value.toString();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
