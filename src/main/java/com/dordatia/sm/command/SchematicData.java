/*
 * Gson-serialised schematic in which locations and materials are parallel lists, while rotations
 * hold one entry per directional block in copy order.
 */
package com.dordatia.sm.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class SchematicData {
	public List<Location> blockLocations = new ArrayList<Location>();
	public List<Material> blocks = new ArrayList<Material>();
	public List<BlockFace> blockRotations = new ArrayList<BlockFace>();
}
