package com.dordatia.toolkit.utils;

import org.bukkit.Chunk;

public class ChunkUtils {
	
	/**
	 * Get a chunk of the overworld from its chunk coordinates
	 */
	public static Chunk getChunk(int x,int z){
		// x and z are chunk coordinates, not block coordinates, in the world that
		// WorldUtils.getOverworld returns.
		return WorldUtils.getOverworld().getChunkAt(x,z);
	}

}
