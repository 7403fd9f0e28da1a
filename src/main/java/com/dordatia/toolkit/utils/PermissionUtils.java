package com.dordatia.toolkit.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PermissionUtils {
	
	/**
	 * Checks if player has a single permission and returns true if so
	 */
	public static boolean hasPerm(Player p,String perm){
		// The player is told which permission is missing, so callers need not send their own
		// message.
		if(!p.hasPermission(perm)){p.sendMessage(ChatColor.DARK_RED+"You do not have permission ["+perm+"]");return false;}
		return true;
	}

}
