/*
 * Static helpers that send any object, converted with String.valueOf, to the plugin's
 * java.util.logging logger at INFO, WARNING or SEVERE; exceptions therefore log only their
 * toString.
 */
package com.dordatia.toolkit.log;

import com.dordatia.toolkit.Plugin;

import java.util.logging.Level;

public class Logger {

	public static void logInfo(Object data) {
		Plugin.getPlugin().getLogger().log(Level.INFO, String.valueOf(data));
	}
	
	public static void logWarn(Object data) {
		Plugin.getPlugin().getLogger().log(Level.WARNING, String.valueOf(data));
	}
	
	public static void logError(Object data) {
		Plugin.getPlugin().getLogger().log(Level.SEVERE, String.valueOf(data));
	}
}
