// Stand-in for the Bukkit API (no registry serves it): a mob or player with a place and fire ticks.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public class Entity extends Metadatable {

	private static int count;

	private final int id = ++count;
	private final EntityType type;
	private Location location;
	private int fireTicks;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	/** A copy: the caller may move it without moving the entity. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	@Override
	protected String subject() {
		return "entity" + id;
	}
}
