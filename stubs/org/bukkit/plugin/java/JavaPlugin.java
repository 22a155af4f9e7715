// Stand-in for Bukkit's JavaPlugin: reads the plugin.yml on the classpath.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public File getDataFolder() {
		return new File("plugins", (String) description.get("name"));
	}

	/**
	 * Only exact declared names match; Bukkit also lowercases names and resolves aliases.
	 */
	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		return declared.containsKey(name) ? commands.computeIfAbsent(name, PluginCommand::new) : null;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
