package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for a Bukkit block state: a snapshot of a block. getData() gives a copy, so a changed
 * MaterialData reaches the block only through setData(...) and update().
 */
public class BlockState {
	private final Block block;
	private MaterialData data;

	BlockState(Block block, MaterialData data) {
		this.block = block;
		this.data = data;
	}

	public Material getType() {
		return data.getItemType();
	}

	public MaterialData getData() {
		return data.clone();
	}

	public void setData(MaterialData data) {
		this.data = data.clone();
	}

	public boolean update() {
		// Always written and true here; Bukkit's update() returns false without writing when the
		// block's type has changed since the snapshot.
		block.data = data.clone();
		return true;
	}
}
