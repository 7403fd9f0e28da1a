package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for a Bukkit block: one place of a world, holding its material and facing.
 */
public class Block {
	MaterialData data = new MaterialData(Material.AIR);

	/**
	 * A snapshot: changes to it reach the block only through its update().
	 */
	public BlockState getState() {
		return new BlockState(this, data.clone());
	}

	public void setType(Material type) {
		data = type.getNewData();
	}
}
