/*
 * Lets non-player entities set off landmines, using the entity move event from the imported common
 * library. When the entity's block is a carpet tagged "mine" above a redstone block, the redstone
 * block is cleared, an explosion is made at the entity and the entity is set burning. Players
 * return early, since ExpListener handles their moves.
 */
package me.gallevio.Explosives;

import com.bergerkiller.bukkit.common.events.EntityMoveEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class ExpListener_ENTITY implements Listener {
	
	private Explosives plugin;

	public ExpListener_ENTITY (Explosives plu) {
		plugin = plu;
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void MOVE_landmineENTITY (EntityMoveEvent event) {
		Entity entity = event.getEntity();
		if (entity.getType().equals(EntityType.PLAYER)) {
			return; }
		try {
			boolean landmine_enable = (Boolean) plugin.configFile.getValueDefault("landmine.enable", false);
			if (landmine_enable == true){
				Location loc = entity.getLocation();
				Block cover = loc.getBlock();
				loc.setY(loc.getY() - 1.0);
				Block boden = loc.getBlock();
				if (cover.getType().equals(Material.CARPET) && boden.getType().equals(Material.REDSTONE_BLOCK) && plugin.Meta.testMetadataBlock(cover, "mine")) {
					loc.getBlock().setType(Material.AIR);
					loc.getWorld().createExplosion(entity.getLocation(), calculateLandminePower(), true);
					// 200 fire ticks last 10 seconds at 20 ticks per second.
					entity.setFireTicks(200);
					} 
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same mapping as in ExpListener: 1 or less gives 3, 2 gives 4, and 3 or more gives 5.
	 */
	private int calculateLandminePower() {
		int power = (Integer) plugin.configFile.getValueDefault("landmine.explosion_power", 1);

		if (power <= 1) {
			return 3;
		}else if (power == 2) {
			return 4;
		}else if (power >= 3) {
			return 5;
		}
		return 3;
	}
	
}
