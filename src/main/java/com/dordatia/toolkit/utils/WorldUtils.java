/*
 * Returns the server's first listed world, taken as the overworld.
 */
package com.dordatia.toolkit.utils;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WorldUtils {

	/**
	 * Returns the overworld
	 */
	public static World getOverworld() {
		return Bukkit.getWorlds().get(0);
	}

}
