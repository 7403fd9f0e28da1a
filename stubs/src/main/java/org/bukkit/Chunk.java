package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit chunk: a 16x16 column of its world.
 */
public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	/**
	 * x and z are the column's own, 0 to 15, counted from the chunk's corner.
	 */
	public Block getBlock(int x, int y, int z) {
		return world.getBlockAt(this.x * 16 + x, y, this.z * 16 + z);
	}
}
