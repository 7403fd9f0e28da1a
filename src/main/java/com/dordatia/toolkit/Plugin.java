/*
 * Records the constructed instance in a static field so helpers such as Logger reach the plugin
 * through getPlugin().
 */
package com.dordatia.toolkit;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class Plugin extends JavaPlugin {
	private static Plugin instance;
	
	public Plugin() {
		instance = this;
	}

	public static Plugin getPlugin() {
		return instance;
	}
}
