// Stand-in for the Bukkit API (no registry serves it): a player has moved; it stands at the new place when this is handled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {

	public PlayerMoveEvent(Player player) {
		super(player);
	}
}
