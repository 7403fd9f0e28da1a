package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/**
 * Stand-in for Bukkit's MaterialData: the material of a block, and its facing where it has one.
 */
public class MaterialData implements Cloneable {
	private final Material type;

	public MaterialData(Material type) {
		this.type = type;
	}

	public Material getItemType() {
		return type;
	}

	@Override
	public MaterialData clone() {
		try {
			return (MaterialData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The data of a directional material; it faces NORTH until set.
	 */
	public static class Facing extends MaterialData implements Directional {
		private BlockFace facing = BlockFace.NORTH;

		public Facing(Material type) {
			super(type);
		}

		public BlockFace getFacing() {
			return facing;
		}

		public void setFacingDirection(BlockFace face) {
			facing = face;
		}
	}
}
