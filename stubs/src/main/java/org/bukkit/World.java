package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit world: it keeps its blocks in memory, AIR where none was set.
 */
public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		// Any y is accepted here; a Bukkit world limits blocks to its height range.
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block());
	}

	/**
	 * x and z are chunk coordinates: the chunk holds the blocks x * 16 to x * 16 + 15.
	 */
	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}
}
