// Stand-in for the Bukkit API (no registry serves it): a place in a world.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location implements Cloneable {

	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** As on a server, places in two worlds have no distance. */
	public double distance(Location other) {
		if (other.world != world) {
			throw new IllegalArgumentException("no distance between places in two worlds");
		}
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && ((Location) o).world == world && ((Location) o).x == x && ((Location) o).y == y
				&& ((Location) o).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}

	@Override
	public String toString() {
		// Gives only the three coordinates separated by spaces, unlike Bukkit, whose Location text
		// also names the world, pitch and yaw.
		return x + " " + y + " " + z;
	}
}
