package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each is written as its colour code.
 */
public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String message) {
		// Strips § with any character after it; Bukkit strips only valid colour and format codes.
		return message.replaceAll("\u00A7.", "");
	}
}
