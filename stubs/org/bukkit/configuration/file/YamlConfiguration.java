// Stand-in for Bukkit's YamlConfiguration: loads with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) return new YamlConfiguration();
		// Bukkit logs read or parse errors and returns an empty config; here they are thrown.
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> values = new Yaml().load(reader);
		if (values != null) config.values.putAll(values);
		return config;
	}
}
