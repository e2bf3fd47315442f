// Stand-in for the Bukkit API (no registry serves it): a world of blocks by integer position, AIR until set, and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Entity(type, location);
		entities.add(entity);
		return entity;
	}

	/**
	 * Every non-empty block within power blocks of the centre is caught; unless a listener cancels the
	 * EntityExplodeEvent, the blocks left in its list become AIR.
	 */
	public boolean createExplosion(Location loc, float power, boolean setFire) {
		List<Block> caught = new ArrayList<Block>();
		int r = (int) Math.ceil(power);
		Block centre = loc.getBlock();
		for (int dx = -r; dx <= r; dx++) {
			for (int dy = -r; dy <= r; dy++) {
				for (int dz = -r; dz <= r; dz++) {
					Block b = getBlockAt(centre.getX() + dx, centre.getY() + dy, centre.getZ() + dz);
					if (!b.isEmpty() && dx * dx + dy * dy + dz * dz <= power * power) {
						caught.add(b);
					}
				}
			}
		}
		Bukkit.getServer().show("explosion at " + loc + " (power " + power + ", " + caught.size() + " blocks)");
		EntityExplodeEvent event = new EntityExplodeEvent(caught);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			for (Block b : event.blockList()) {
				b.setType(Material.AIR);
			}
		}
		return true;
	}

	public void dropItem(Location loc, ItemStack item) {
		Bukkit.getServer().show("dropped " + item + " at " + loc);
	}
}
