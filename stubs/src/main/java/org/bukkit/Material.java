package org.bukkit;

import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's materials: a few to build with, FURNACE and LADDER directional.
 */
public enum Material {
	AIR, STONE, DIRT, GRASS, WOOD, GLASS, FURNACE(true), LADDER(true);

	private final boolean directional;

	Material() {
		this(false);
	}

	Material(boolean directional) {
		this.directional = directional;
	}

	/**
	 * The data of a new block of this material, with its default facing where it has one.
	 */
	public MaterialData getNewData() {
		return directional ? new MaterialData.Facing(this) : new MaterialData(this);
	}
}
