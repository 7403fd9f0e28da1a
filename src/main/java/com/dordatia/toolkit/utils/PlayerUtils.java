package com.dordatia.toolkit.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerUtils {
	
	/**
	 * Checks if the command sender is a player
	 */
	public static boolean isCMDSenderPlayer(CommandSender s){
		// False for the console and command blocks; check this before casting to Player.
		return s instanceof Player;
	}

}
