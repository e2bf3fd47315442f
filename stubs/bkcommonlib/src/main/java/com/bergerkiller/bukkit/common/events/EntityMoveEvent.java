// Stand-in for BKCommonLib (no registry serves it): an entity has moved since the last tick.
package com.bergerkiller.bukkit.common.events;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityMoveEvent extends Event {

	private final Entity entity;

	public EntityMoveEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
