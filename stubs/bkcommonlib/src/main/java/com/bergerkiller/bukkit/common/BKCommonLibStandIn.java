// Stand-in for the BKCommonLib plug-in (no registry serves it): each tick it compares every entity's place with the one it had
// and fires an EntityMoveEvent for each that moved.
package com.bergerkiller.bukkit.common;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

import com.bergerkiller.bukkit.common.events.EntityMoveEvent;

public class BKCommonLibStandIn extends JavaPlugin {

	private final Map<Entity, Location> places = new HashMap<Entity, Location>();

	@Override
	public void onEnable() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (World world : Bukkit.getWorlds()) {
					for (Entity entity : world.getEntities().toArray(new Entity[0])) {
						Location before = places.put(entity, entity.getLocation());
						if (before != null && !before.equals(entity.getLocation())) {
							Bukkit.getPluginManager().callEvent(new EntityMoveEvent(entity));
						}
					}
				}
			}
		}, 1L, 1L);
	}
}
