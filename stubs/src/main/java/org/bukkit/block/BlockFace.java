package org.bukkit.block;

/**
 * Stand-in for Bukkit's block faces.
 */
public enum BlockFace {
	/**
	 * Bukkit's BlockFace also has the diagonal faces and SELF.
	 */
	NORTH, EAST, SOUTH, WEST, UP, DOWN
}
