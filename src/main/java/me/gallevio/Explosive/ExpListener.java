/*
 * Turns tagged blocks into C4 bombs and landmines. Placing a named item tags the placed block with
 * "bomb" metadata, or allows a landmine only against a redstone block. Fuze items either start a
 * timed detonation or store the bomb on one of three wireless channels, which the player cycles
 * through and later fires from range. Walking onto a tagged carpet over redstone sets off a mine,
 * explosions can chain into nearby bombs and mines, and breaking a tagged block removes its tag
 * and its channel entries and drops the item back.
 */
package me.gallevio.Explosive;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class ExpListener implements Listener {

	private Explosive plugin;
	/**
	 * When true, the next interact event is skipped entirely and the flag is cleared; it is set
	 * right after a wireless fuze stores a bomb.
	 */
	private boolean doubleEvent = false;

	public boolean chainreaction, firstJoin, firstJoinMessage, c4_enabled, lm_enabled, lm_force_dead,
			lm_explosion_msg;

	public Integer c4_power, c4_range, lm_power;

	/**
	 * Chain reactions and the first-join book start enabled and both explosive types start
	 * disabled; the Integer power and range fields stay null until assigned.
	 */
	public ExpListener(Explosive plugin) {

		chainreaction = true;
		firstJoin = true;
		firstJoinMessage = true;
		c4_enabled = false;
		lm_enabled = false;
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void JOIN_firstBook(PlayerJoinEvent event) {

		if (firstJoin) {

			Player player = event.getPlayer();
			// The book is handed out only once per player, because the player is recorded before
			// the item is given.
			if (!plugin.Memory.testFirstJoin(player)) {
				if (firstJoinMessage) {
					plugin.msg(player, "You recived a Tutorial Book!");
				}
				plugin.Memory.setFirstJoin(player);
				event.getPlayer().getInventory().addItem(plugin.Recipe.mat_book);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void MOVE_landmine(PlayerMoveEvent event) {

		Player player = event.getPlayer();
		if (lm_enabled) {
			if (player.hasPermission("explosives.landmine_explode")) {
				Location loc = event.getPlayer().getLocation();
				// The cover is the block the player stands in, such as a carpet, and the ground is
				// the block one below it.
				Block cover = loc.getBlock();
				loc.setY(loc.getY() - 1);
				Block boden = loc.getBlock();

				if (cover.getType().equals(Material.CARPET)) {
					if (boden.getType().equals(Material.REDSTONE_BLOCK)) {
						if (plugin.Meta.testMetadataBlock(cover, "mine")) {
							if (lm_explosion_msg) {
								plugin.msg(player, "Klick! LANDMINE!!!");
							}
							// The location has already been moved down one, so this clears the
							// redstone block under the carpet.
							loc.getBlock().setType(Material.AIR);
							if (lm_force_dead) {
								// Health is set to 1 rather than 0, so the explosion that follows
								// is what kills the player; the broadcast is sent either way.
								event.getPlayer().setHealth(1);
							}
							Bukkit.broadcastMessage(ChatColor.GREEN + "[Explosives] " + ChatColor.YELLOW
									+ player.getName() + " was killed by a landmine!");
							loc.getWorld().createExplosion(player.getLocation(), lm_power, true);
							plugin.Meta.removeMetadataBlock(cover, "Mine_Locations");
						}
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void INTERACT_Bomb_Mine(PlayerInteractEvent event) {

		if (doubleEvent) {
			doubleEvent = false;
			return;
		}

		try {
			Player player = event.getPlayer();
			Action action = event.getAction();
			Block clicked = event.getClickedBlock();

			String hand;
			// The channel comes from the player's metadata, which the sneak-click below cycles
			// through.
			int channel = plugin.Channel.getChannel(plugin.Meta.getMetadataPlayer(player));

			try {
				// Any item without a display name, or no item at all, falls back to the marker
				// "null!", which matches none of the fuze names.
				if (event.getItem().getItemMeta().getDisplayName() != null) {
					hand = event.getItem().getItemMeta().getDisplayName();
				} else {
					hand = "null!";
				}
			} catch (Exception e) {
				hand = "null!";
			}

			if (c4_enabled) {
				if (event.getPlayer().hasPermission("explosives.c4") || (event.getPlayer().isOp())) {

					if (hand.equalsIgnoreCase(ChatColor.RED + "Time fuze T-10")
							&& action.equals(Action.RIGHT_CLICK_BLOCK))
						if (plugin.Meta.testMetadataBlock(clicked, "bomb")) {
							plugin.msg(player, "Bombtimer is activated");
							removeHanditem(player);
							// Mode 1 makes setBomb wait 200 ticks, and mode 2 below waits 600,
							// which at the usual 20 ticks per second is 10 and 30 seconds, as the
							// fuze names say.
							setBomb(clicked.getLocation(), c4_power, 1);
							return;
						}

					if (hand.equalsIgnoreCase(ChatColor.RED + "Time fuze T-30")
							&& action.equals(Action.RIGHT_CLICK_BLOCK))
						if (plugin.Meta.testMetadataBlock(clicked, "bomb")) {
							plugin.msg(player, "Bombtimer is activated");
							removeHanditem(player);
							setBomb(clicked.getLocation(), c4_power, 2);
							return;
						}

					if (hand.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze")
							&& action.equals(Action.RIGHT_CLICK_BLOCK)) {
						if (plugin.Meta.testMetadataBlock(clicked, "bomb")) {

							plugin.msg(player, "Bomb is activated on Channel " + channel);
							plugin.Channel.setBombLocation(clicked.getLocation(), channel);
							// A stored bomb ends this handler early and sets the flag that makes
							// the handler ignore the next interact event.
							doubleEvent = true;
							return;
						}
					}

					if (hand.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze")
							&& action.equals(Action.LEFT_CLICK_AIR)) {
						if (channel == 1) {
							// Bomb 1 Channel

							List<Location> temp = new ArrayList<>();

							// Only bombs in the player's world within c4_range blocks are fired,
							// so with a range of 50 a bomb 60 blocks away stays armed on the
							// channel.
							for (Location l : plugin.Channel.channel1_sp) {
								if (l.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(l) <= c4_range) {
									temp.add(l);
									setBomb(l, c4_power, 0);
								}
							}
							// Fired locations are gathered in temp and taken off the channel list
							// after the loop, not while it is being iterated.
							plugin.Channel.removeBombLocationList(temp, 1);
						} // Bomb 1 Channel

						else if (channel == 2) {
							// Bomb 2 Channel

							List<Location> temp = new ArrayList<>();

							for (Location l : plugin.Channel.channel2_sp) {
								if (l.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(l) <= c4_range) {
									temp.add(l);
									setBomb(l, c4_power, 0);
								}
							}
							plugin.Channel.removeBombLocationList(temp, 2);
						}
						// Bomb 2 Channel

						else if (channel == 3) {
							// Bomb 3 Channel

							List<Location> temp = new ArrayList<>();

							for (Location l : plugin.Channel.channel3_sp) {
								if (l.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(l) <= c4_range) {
									temp.add(l);
									setBomb(l, c4_power, 0);
								}
							}
							plugin.Channel.removeBombLocationList(temp, 3);
						}
						// Bomb 3 Channel ENDE

					}

					if (hand.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze")
							&& action.equals(Action.RIGHT_CLICK_AIR) && player.isSneaking()) {

						// Sneaking with a right-click into the air moves the channel 1 to 2, 2 to
						// 3 and 3 back to 1, where channel 1 is reached by removing the player
						// metadata; cancelling stops the normal right-click.
						if (channel == 1) {
							plugin.msg(player, "Set wireless C4 fuze to Channel 2");
							plugin.Meta.setMetadataPlayer(player, "channel2");
							event.setCancelled(true);
							return;
						}

						if (channel == 2) {
							plugin.msg(player, "Set wireless C4 fuze to Channel 3");
							plugin.Meta.setMetadataPlayer(player, "channel3");
							event.setCancelled(true);
							return;
						}

						if (channel == 3) {
							plugin.msg(player, "Set wireless C4 fuze to Channel 1");
							plugin.Meta.removeMetadataPlayer(player);
							event.setCancelled(true);
							return;
						}

					}
				}
			}

			if (lm_enabled) {
				if (event.getPlayer().hasPermission("explosives.landmine_set") || event.getPlayer().isOp()) {
					if (hand.equalsIgnoreCase(ChatColor.RED + "Landmine")) {
						if (action.equals(Action.RIGHT_CLICK_BLOCK) && clicked.getType().equals(Material.REDSTONE_BLOCK)) {
							Location loc = clicked.getLocation();
							loc.setY(loc.getY() + 1);
							// The mine tag goes on the block above the clicked redstone block,
							// where the carpet cover sits.
							plugin.Meta.setMetadataBlock(loc.getBlock(), "mine");

						}
					}
				}
			}

			if (!event.getPlayer().hasPermission("explosives.c4")
					&& !event.getPlayer().hasPermission("explosives.landmine_set")) {
				// The warning needs both permissions to be missing; with only landmines enabled it
				// appears only on right-clicks at blocks.
				if (c4_enabled || (lm_enabled && action.equals(Action.RIGHT_CLICK_BLOCK))) {
					plugin.msg(player, "You have no permission");
				}
			}

			if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
					&& plugin.Meta.testMetadataBlock(event.getClickedBlock(), "bomb")) {
				if (event.getPlayer().hasPermission("explosives.c4") || (event.getPlayer().isOp())) {
					plugin.msg(player, "This is a C4-Bomb. You can use this only with a fuze.");
				}

				// Any right-click on a bomb block is cancelled, so the block's normal interaction
				// never happens, with or without permission.
				event.setCancelled(true);
			}

		} catch (Exception e) {
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void PLACE_RegisterBombs(BlockPlaceEvent event) {

		try {
			// Items without meta throw here and are ignored by the catch.
			String hand = event.getItemInHand().getItemMeta().getDisplayName();
			if (hand.equalsIgnoreCase(ChatColor.RED + "C4-Bomb")) {
				plugin.Meta.setMetadataBlock(event.getBlockPlaced(), "bomb");
			}

		} catch (Exception e) {
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void PLACE_landmine(BlockPlaceEvent event) {

		try {
			String hand = event.getItemInHand().getItemMeta().getDisplayName();
			if (hand.equalsIgnoreCase(ChatColor.RED + "Landmine")) {
				// A landmine may only be placed against a redstone block; any other placement is
				// cancelled.
				if (!event.getBlockAgainst().getType().equals(Material.REDSTONE_BLOCK)) {
					event.setCancelled(true);

				}
			}
		} catch (Exception e) {
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void BREAK_Unregister(BlockBreakEvent event) {

		try {
			if (plugin.Meta.testMetadataBlock(event.getBlock(), "bomb")
					|| plugin.Meta.testMetadataBlock(event.getBlock(), "mine")) {

				// The location is removed from all three channels because the block does not
				// record which channel it was stored on.
				plugin.Channel.removeBombLocation(event.getBlock().getLocation(), 1);
				plugin.Channel.removeBombLocation(event.getBlock().getLocation(), 2);
				plugin.Channel.removeBombLocation(event.getBlock().getLocation(), 3);

				if (plugin.Meta.testMetadataBlock(event.getBlock(), "bomb")) {

					plugin.Meta.removeMetadataBlock(event.getBlock(), "Bomb_Locations");
					event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), plugin.Recipe.mat_c4);
					event.getBlock().setType(Material.AIR);
					// Clearing the block and cancelling the break means only the plugin's own item
					// is dropped, not the block's normal drop.
					event.setCancelled(true);
				}
				if (plugin.Meta.testMetadataBlock(event.getBlock(), "mine")) {

					plugin.Meta.removeMetadataBlock(event.getBlock(), "Mine_Locations");
					event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), plugin.Recipe.mat_mine);
					event.getBlock().setType(Material.AIR);
					event.setCancelled(true);
				}
			}
		} catch (Exception e) {
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void EXPLODE_Chainreaction(EntityExplodeEvent event) {

		if (chainreaction) {

			try {
				List<Block> kaputte = event.blockList();

				for (Block b : kaputte) {
					if (plugin.Meta.testMetadataBlock(b, "bomb")) {
						// Bombs hit by any explosion go off at once, and a mine in the list makes
						// a new explosion of lm_power at its own position.
						setBomb(b.getLocation(), c4_power, 0);
						plugin.Meta.removeMetadataBlock(b, "Bomb_Locations");
					}

					if (plugin.Meta.testMetadataBlock(b, "mine")) {
						plugin.Meta.removeMetadataBlock(b, "Mine_Locations");
						b.getLocation().getWorld().createExplosion(b.getLocation(), lm_power, true);
					}
				}

			} catch (Exception e) {
			}
		}
	}

	// ********************************* CLASS - FUNCTIONS ************************************

	protected void removeHanditem(Player p) {

		// A stack of one is replaced by air; larger stacks are decreased by one, so 5 fuzes become
		// 4.
		if (p.getItemInHand().getAmount() == 1) {
			p.setItemInHand(new ItemStack(Material.AIR));
		} else {
			p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
		}
	}

	/**
	 * Mode 0 explodes at once, mode 1 after 200 ticks and mode 2 after 600; any other value does
	 * nothing.
	 */
	protected void setBomb(final Location loc, final int staerke, int zeit) {

		if (zeit <= 0) {
			// Nothing happens unless the block still exists and still carries the bomb tag when
			// this is called.
			if (!loc.getBlock().isEmpty()) {
				if (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb")) {

					plugin.Meta.removeMetadataBlock(loc.getBlock(), "Bomb_Locations");
					loc.getBlock().setType(Material.AIR);
					// The explosion is centred one block above the bomb's position, and this
					// changes the Location object passed in.
					loc.setY(loc.getY() + 1);
					loc.getWorld().createExplosion(loc, staerke, true);

				}
			}

		} else if (zeit == 1) {
			if (!loc.getBlock().isEmpty()) {
				if (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb")) {

					// The scheduled task runs on the server thread and does not check the bomb tag
					// again, so it fires even if the tag changes during the delay.
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {

							plugin.Meta.removeMetadataBlock(loc.getBlock(), "Bomb_Locations");
							loc.getBlock().setType(Material.AIR);
							loc.setY(loc.getY() + 1);
							loc.getWorld().createExplosion(loc, staerke, true);

						}
					}, 200L);
				}
			}
		} else if (zeit == 2) {

			if (!loc.getBlock().isEmpty()) {
				if (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb")) {

					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {

							plugin.Meta.removeMetadataBlock(loc.getBlock(), "Bomb_Locations");
							loc.getBlock().setType(Material.AIR);
							loc.setY(loc.getY() + 1);
							loc.getWorld().createExplosion(loc, staerke, true);

						}
					}, 600L);
				}
			}
		}

	}

}
