// Stand-in for the Bukkit API (no registry serves it): a view of one position of a world; its type and metadata live by position.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public class Block extends Metadatable {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	protected String subject() {
		return world.getName() + "," + x + "," + y + "," + z;
	}
}
