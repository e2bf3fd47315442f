// Stand-in for the Bukkit API (no registry serves it): a player places the item in hand against a block; unless cancelled it is set.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends PlayerEvent {

	private final Block placed, against;
	private final ItemStack itemInHand;

	public BlockPlaceEvent(Block placed, Block against, ItemStack itemInHand, Player player) {
		super(player);
		this.placed = placed;
		this.against = against;
		this.itemInHand = itemInHand;
	}

	public Block getBlockPlaced() {
		return placed;
	}

	public Block getBlockAgainst() {
		return against;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
