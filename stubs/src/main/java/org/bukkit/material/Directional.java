package org.bukkit.material;

import org.bukkit.block.BlockFace;

/**
 * Stand-in for Bukkit's Directional: the data of a material that faces a way.
 */
public interface Directional {
	BlockFace getFacing();

	void setFacingDirection(BlockFace face);
}
