package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's static entry point: it hands each call on to the running server
 * stand-in.
 */
public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		// Replaces any earlier server silently; Bukkit's setServer throws once one is set.
		Bukkit.server = server;
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
