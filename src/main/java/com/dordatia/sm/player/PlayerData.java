/*
 * Mutable holder for a chunk location and two point locations; each getter returns null until its
 * setter has been called, and stores the reference passed in.
 */
package com.dordatia.sm.player;

import org.bukkit.Location;

public class PlayerData {
	private Location chunkLoc, p1, p2;
	
	public void setChunkLocation(Location loc) {
		this.chunkLoc = loc;
	}
	
	public void setPoint1(Location loc) {
		this.p1 = loc;
	}
	
	public void setPoint2(Location loc) {
		this.p2 = loc;
	}
	
	public Location getChunkLocation() {
		return this.chunkLoc;
	}
	
	public Location getPoint1() {
		return this.p1;
	}
	
	public Location getPoint2() {
		return this.p2;
	}
}
