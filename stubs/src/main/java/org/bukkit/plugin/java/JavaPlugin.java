package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin: a plugin as the server stand-in loads it.
 */
public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Called by the server stand-in right after it constructs the plugin.
	 */
	public void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * plugins/<name>/ under the server's folder.
	 */
	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		// Bukkit's PluginLogger prefixes each message with the plugin name; this plain logger does
		// not.
		return Logger.getLogger(getName());
	}

	/**
	 * A command that plugin.yml declares, else null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * config.yml in the data folder, read on the first call; empty where there is none.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try (InputStream stream = new FileInputStream(file)) {
				config = new FileConfiguration(new Yaml().load(stream));
			} catch (IOException e) {
				config = new FileConfiguration(null);
			}
		}
		return config;
	}
}
