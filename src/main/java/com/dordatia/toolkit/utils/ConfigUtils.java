package com.dordatia.toolkit.utils;

import com.dordatia.toolkit.Plugin;

public class ConfigUtils {
	
	/**
	 * Read a config string at a specific location
	 */
	public static String readString(String location){
		// Reads the plugin's loaded config; Bukkit returns null here when the path is missing.
		return Plugin.getPlugin().getConfig().getString(location);
	}
	
	/**
	 * Read a config int at a specific location
	 */
	public static int readInt(String location){
		// A missing path gives 0.
		return Plugin.getPlugin().getConfig().getInt(location);
	}
	
	/**
	 * Read a config bool at a specific location
	 */
	public static boolean readBool(String location){
		// A missing path gives false.
		return Plugin.getPlugin().getConfig().getBoolean(location);
	}
	
	/**
	 * Read a config long at a specific location
	 */
	public static long readLong(String location){
		return Plugin.getPlugin().getConfig().getLong(location);
	}

}
