/*
 * Turns player actions into explosives gameplay, using block metadata through plugin.Meta to mark
 * C4 blocks as "bomb" and landmine spots as "mine". Placement tags blocks, interaction arms bombs
 * with timed or wireless fuzes, and movement onto a tagged carpet over a redstone block sets off a
 * mine. Wireless bombs are stored per channel in a private ChannelManager, and the player's
 * channel is read from player metadata on every click. Breaking a block or an explosion clears
 * these tags and channel entries, and explosions can set off further bombs and mines. Immediate
 * and delayed bomb detonation both go through setBomb, and power and range are read from config on
 * each use.
 */
package me.gallevio.Explosives;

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
	
	private Explosives plugin;
	
	/**
	 * Set after a wireless bomb is registered so that the next interact event reaching this
	 * handler is skipped and the flag is reset. It is a single flag for the whole listener, not
	 * one per player.
	 */
	private boolean doubleEvent = false;
	/**
	 * Private to this listener, so the channel lists are reached only through the handlers below.
	 */
	private ChannelManager channelManager;

	public ExpListener (Explosives plu) {
		plugin = plu;
		channelManager = new ChannelManager(plugin);
	}

	@EventHandler (priority = EventPriority.LOWEST)
	public void JOIN_firstBook (final PlayerJoinEvent event) {
		// When firstJoinEvent is on and plugin.Memory has no first-join mark for the player, the
		// player is marked before the book is added, so the book is given once per recorded
		// player.
		boolean firstJoinEvent = (Boolean) plugin.configFile.getValueDefault("main.firstJoinEvent", true);
		if (firstJoinEvent){
			Player p = event.getPlayer();
			if (plugin.Memory.testFirstJoin(p) == false) {
				if ((Boolean) plugin.configFile.getValueDefault("main.announce_firstJoin", true)) {
					plugin.msg(p, "You recived a Tutorial Book!");
				}
				plugin.Memory.setFirstJoin(p);
				event.getPlayer().getInventory().addItem(plugin.Recipe.mat_book);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void MOVE_landmine (PlayerMoveEvent event) {
		Player player = event.getPlayer();
		boolean landmine_enable = (Boolean) plugin.configFile.getValueDefault("landmine.enable", false);
		
		if (landmine_enable == true && player.hasPermission("explosives.landmine_explode")){
			// cover is the block at the player's feet and boden is the block one below; a mine
			// fires only for a carpet tagged "mine" that sits on a redstone block.
			Location loc = player.getLocation();
			Block cover = loc.getBlock();
			loc.setY(loc.getY() - 1.0);
			Block boden = loc.getBlock();
			if (cover.getType().equals(Material.CARPET) && boden.getType().equals(Material.REDSTONE_BLOCK) && plugin.Meta.testMetadataBlock(cover, "mine")) {
				
				if ((Boolean) plugin.configFile.getValueDefault("landmine.explosion_msg", true)) {
					plugin.msg(player, "Klick! LANDMINE!!!");
				}
				
				// loc was lowered by one, so this clears the redstone block under the mine, not
				// the carpet.
				loc.getBlock().setType(Material.AIR);
				
				if ((Boolean) plugin.configFile.getValueDefault("landmine.force_dead", true)) {
					player.setHealth(0.0);
					player.damage(10.0);
				}
				
				// The blast is centred on the player's current position rather than on the mine,
				// with fire on and strength from calculateLandminePower.
				loc.getWorld().createExplosion(player.getLocation(), calculateLandminePower(), true);
				// Clears the mine tag on the carpet so the same spot does not fire again on the
				// next move.
				plugin.Meta.removeMetadataBlock(cover, "memory.Mine_Locations");
				// The broadcast depends only on the player being dead after the blast, which
				// force_dead or the explosion itself can cause.
				if (player.isDead()) {
					Bukkit.broadcastMessage(ChatColor.GREEN + "[Explosives] " + ChatColor.YELLOW + player.getName() + " was killed by a landmine!");
				}
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void INTERACT_Bomb_Mine (PlayerInteractEvent event) {
		
		// Consumes the one event skip requested by the wireless activation branch.
		if (doubleEvent == true) {
			doubleEvent = false;
			return;
		}else {
		Player p = event.getPlayer();
		Action act = event.getAction();
		Block b = event.getClickedBlock();
		// The channel is read from metadata on every event, so a channel change applies from the
		// next click.
		int channel = channelManager.getChannel(plugin.Meta.getMetadataPlayer(p));
		String item;
		// Every branch below is chosen by the held item's display name. An empty hand or an item
		// with no meta throws, and the sentinel "null!" then matches none of the item names.
		try {
			if (event.getItem().getItemMeta().getDisplayName() != null) {
				item = event.getItem().getItemMeta().getDisplayName();
			} else {
				item = "null!";
			}
			} catch (Exception e) {
				item = "null!";
			}
		
			// CLICK ON BOMB WITH C4 (TFUZE 10 seconds)
		if (item.equalsIgnoreCase(ChatColor.RED + "Time fuze T-10") && act.equals(Action.RIGHT_CLICK_BLOCK) && plugin.Meta.testMetadataBlock(b, "bomb")) {
			// The T-10 fuze takes one item from the hand and hands the bomb to setBomb in mode 1,
			// which waits 200 ticks. When the check is denied there is no return, so later
			// branches, including the info message, still run.
			if ((Boolean) plugin.configFile.getValueDefault("c4-bomb.enable", false) && (event.getPlayer().hasPermission("explosives.c4") || event.getPlayer().isOp())) {
				plugin.msg(p, "Bombtimer is activated");
				removeHanditem(p);
				setBomb(b.getLocation(), calculateC4Power(), 1);
				return;
			} else {
				plugin.msg(p, "You have no permission");
			}
		}
		
			// CLICK ON BOMB WITH C4 (TFUZE 30 seconds)
		if (item.equalsIgnoreCase(ChatColor.RED + "Time fuze T-30") && act.equals(Action.RIGHT_CLICK_BLOCK) && plugin.Meta.testMetadataBlock(b, "bomb")) {
			// Same flow as T-10, but mode 2 makes setBomb wait 600 ticks.
			if ((Boolean) plugin.configFile.getValueDefault("c4-bomb.enable", false) && (event.getPlayer().hasPermission("explosives.c4") || event.getPlayer().isOp())) {
				plugin.msg(p, "Bombtimer is activated");
				removeHanditem(p);
				setBomb(b.getLocation(), calculateC4Power(), 2);
				return;
			} else {
				plugin.msg(p, "You have no permission");
			}
		}
		
		// CLICK ON BOMB WITH C4 (WIRELESS)
		if (item.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze") && act.equals(Action.RIGHT_CLICK_BLOCK) && plugin.Meta.testMetadataBlock(b, "bomb")) {
			// The bomb is only recorded on the current channel, not armed, and the fuze stays in
			// hand. The false that setBombLocation returns for a duplicate is not checked, so the
			// message appears again. doubleEvent then makes the next interact event be ignored.
			if ((Boolean) plugin.configFile.getValueDefault("c4-bomb.enable", false) && (event.getPlayer().hasPermission("explosives.c4") || event.getPlayer().isOp())) {
				plugin.msg(p, "Bomb is activated on Channel " + channel);
				channelManager.setBombLocation(b.getLocation(), channel);
				doubleEvent = true;
				return;
				} else {
					plugin.msg(p, "You have no permission");
				}
		}
		
		// LEFT CLICK WITH C4 (WIRELESS) -> DETONATE BOMB
		if (item.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze") && act.equals(Action.LEFT_CLICK_AIR)) {
			if ((Boolean) plugin.configFile.getValueDefault("c4-bomb.enable", false) && (event.getPlayer().hasPermission("explosives.c4") || event.getPlayer().isOp())) {
			
				// Every bomb on the current channel in the player's world within calculateC4Range
				// blocks (20 to 100) explodes at once. Hits are collected in temp and removed after
				// the loop, because removing from the list during for-each would throw
				// ConcurrentModificationException.
				if (channel == 1) {
				
					List<Location> temp = new ArrayList<Location>();
					for (Location location : channelManager.channel1_sp) {
						// The world comparison runs first because Location.distance throws
						// IllegalArgumentException for locations in different worlds.
						if (location.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(location) <= calculateC4Range()) {
							temp.add(location);
							// Mode 0 explodes at once only if the block still holds a tagged bomb.
							// A spot whose block is gone is still added to temp, so it leaves the
							// channel as well.
							setBomb(location, calculateC4Power(), 0);
						}
					}
					channelManager.removeBombLocationList(temp, 1);
				} else if (channel == 2) {
				
					List<Location> temp = new ArrayList<Location>();
					for (Location location : channelManager.channel2_sp) {
						if (location.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(location) <= calculateC4Range()) {
							temp.add(location);
							setBomb(location, calculateC4Power(), 0);
						}
					}
					channelManager.removeBombLocationList(temp, 2);
				} else if (channel == 3) {
					List<Location> temp = new ArrayList<Location>();
					for (Location location : channelManager.channel3_sp) {
						if (location.getWorld().equals(event.getPlayer().getWorld()) && event.getPlayer().getLocation().distance(location) <= calculateC4Range()) {
							temp.add(location);
							setBomb(location, calculateC4Power(), 0);
						}
					}
					channelManager.removeBombLocationList(temp, 3);
				}
			}else {
					plugin.msg(p, "You have no permission");
				}
		}
		
		// RIGHT CLICK WITH C4 (WIRELESS) -> CHANNEL CHANGE
		if (item.equalsIgnoreCase(ChatColor.RED + "Wireless C4 fuze") && act.equals(Action.RIGHT_CLICK_AIR) && p.isSneaking()) {
			if ((Boolean) plugin.configFile.getValueDefault("c4-bomb.enable", false) && (event.getPlayer().hasPermission("explosives.c4") || event.getPlayer().isOp())) {
				if (channel == 1) {
					plugin.msg(p, "Set wireless C4 fuze to Channel 2");
					plugin.Meta.setMetadataPlayer(p, "channel2");
					event.setCancelled(true);
					return;
				} else if (channel == 2) {
					plugin.msg(p, "Set wireless C4 fuze to Channel 3");
					plugin.Meta.setMetadataPlayer(p, "channel3");
					event.setCancelled(true);
					return;
				} else if (channel == 3) {	
					plugin.msg(p, "Set wireless C4 fuze to Channel 1");
					plugin.Meta.removeMetadataPlayer(p);
					event.setCancelled(true);
					return;
				}
			}else {
				plugin.msg(p, "You have no permission");
			}
		}
		
		// LANDMINE PLACEING
		if (item.equalsIgnoreCase(ChatColor.RED + "Landmine") && act.equals(Action.RIGHT_CLICK_BLOCK) && b.getType().equals(Material.REDSTONE_BLOCK)) {
			if ((Boolean) plugin.configFile.getValueDefault("landmine.enable", false) && (p.hasPermission("explosives.landmine_set") || event.getPlayer().isOp())) {
				Location loc = b.getLocation();
				loc.setY(loc.getY() + 1.0);
				plugin.Meta.setMetadataBlock(loc.getBlock(), "mine");
				return;
			} else {
				plugin.msg(p, "You have no permission");
				event.setCancelled(true);
				return;
			}
		}
		
		// INFO MESSAGE
		if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && plugin.Meta.testMetadataBlock(event.getClickedBlock(), "bomb")) {
			plugin.msg(p, "This is a C4-Bomb. You can use this only with a fuze.");
			event.setCancelled(true);
		}
		}
	}

	@EventHandler (priority = EventPriority.HIGHEST)
	public void PLACE_RegisterBombs (BlockPlaceEvent event) {
		// Tags the placed block "bomb" only when the held item's display name matches. An item
		// with no meta or no name throws, and the catch leaves that placement untagged.
		try {
			String item = event.getItemInHand().getItemMeta().getDisplayName();
			if (item.equalsIgnoreCase(ChatColor.RED + "C4-Bomb")) {
				plugin.Meta.setMetadataBlock(event.getBlockPlaced(), "bomb");
			}
	    } catch (Exception ignored) {
	    }
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void PLACE_landmine (BlockPlaceEvent event) {
		// A Landmine item may only be placed against a redstone block; against any other block the
		// placement is cancelled.
		try {
			String item = event.getItemInHand().getItemMeta().getDisplayName();
			if (item.equalsIgnoreCase(ChatColor.RED + "Landmine")) {
				if (!event.getBlockAgainst().getType().equals(Material.REDSTONE_BLOCK)) {
					event.setCancelled(true);
				}
			}
	    } catch (Exception ignored) {
	    }
	}

	@EventHandler (priority = EventPriority.HIGHEST)
	public void BREAK_Unregister (BlockBreakEvent event) {
		try {
			// The channel a broken block belonged to is unknown, so its location is removed from
			// all three lists. A list that lacks it is left unchanged.
			if (plugin.Meta.testMetadataBlock(event.getBlock(), "bomb") || plugin.Meta.testMetadataBlock(event.getBlock(), "mine")) {
				
				// Remove Transmitter locations
				channelManager.removeBombLocation(event.getBlock().getLocation(), 1);
				channelManager.removeBombLocation(event.getBlock().getLocation(), 2);
				channelManager.removeBombLocation(event.getBlock().getLocation(), 3);
					
					if (plugin.Meta.testMetadataBlock(event.getBlock(), "bomb")) {
						plugin.Meta.removeMetadataBlock(event.getBlock(), "memory.Bomb_Locations");
						event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), plugin.Recipe.mat_c4);
						event.getBlock().setType(Material.AIR);
						// Cancelling after the block is set to air stops the normal break
						// handling, so only the C4 item drops.
						event.setCancelled(true);
					}
					if (plugin.Meta.testMetadataBlock(event.getBlock(), "mine")) {
						plugin.Meta.removeMetadataBlock(event.getBlock(), "memory.Mine_Locations");
						// mat_mine is the recipe's stack of two; one broken mine gives back one.
						ItemStack mine = plugin.Recipe.mat_mine.clone();
						mine.setAmount(1);
						event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), mine);
						event.getBlock().setType(Material.AIR);
						event.setCancelled(true);
					}
			}
		} catch (Exception ignored) {
	    }
	}

	@EventHandler (priority = EventPriority.HIGHEST)
	public void EXPLODE_Chainreaction (EntityExplodeEvent event) {
		// Every tagged bomb in the blast's block list explodes at once through setBomb mode 0.
		// Every tagged mine gets its own explosion at landmine power. Any exception ends the loop
		// without a message.
		boolean chainreaction_enable = (Boolean) plugin.configFile.getValueDefault("main.chainreaction", true);

		if (chainreaction_enable == true) {
		try {
			for (Block b : event.blockList()) {
				if (plugin.Meta.testMetadataBlock(b, "bomb")) {
					setBomb(b.getLocation(), calculateC4Power(), 0);
					plugin.Meta.removeMetadataBlock(b, "memory.Bomb_Locations");
				}
				if (plugin.Meta.testMetadataBlock(b, "mine")) {
					plugin.Meta.removeMetadataBlock(b, "memory.Mine_Locations");
					b.getLocation().getWorld().createExplosion(b.getLocation(), calculateLandminePower(), true);
				}
			}
		} catch (Exception ignored) {
		}
	}
	}
	
	/**
	 * Takes one item from the held stack: a stack of 1 becomes air, and a stack of 3 becomes 2.
	 */
	protected void removeHanditem(Player p) {
		if (p.getItemInHand().getAmount() == 1) {
			p.setItemInHand(new ItemStack(Material.AIR));
		}
		else {
			p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
		}
	}
	
	/**
	 * zeit picks the timing: 0 or below explodes now, 1 waits 200 ticks, 2 waits 600 ticks, and
	 * any other value does nothing. Each path needs a non-empty block tagged "bomb" when called,
	 * clears the tag and the block, and explodes one block above with fire. loc is moved up in
	 * place, so a caller holding the same Location sees the new Y.
	 */
	protected void setBomb (final Location loc, final int staerke, int zeit) {
		if ((zeit <= 0) && (loc.getBlock().isEmpty() == false) && (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb"))) {
			plugin.Meta.removeMetadataBlock(loc.getBlock(), "memory.Bomb_Locations");
			loc.getBlock().setType(Material.AIR);
			loc.setY(loc.getY() + 1.0);
			loc.getWorld().createExplosion(loc, staerke, true);
		}
		else if ((zeit == 1) && (loc.getBlock().isEmpty() == false) && (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb"))) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					plugin.Meta.removeMetadataBlock(loc.getBlock(), "memory.Bomb_Locations");
					loc.getBlock().setType(Material.AIR);
					loc.setY(loc.getY() + 1.0);
					loc.getWorld().createExplosion(loc, staerke, true);
				}
			}, 200L);		// 200 ticks = delay 10 secs
		}
		else if ((zeit == 2) && (loc.getBlock().isEmpty() == false) && (plugin.Meta.testMetadataBlock(loc.getBlock(), "bomb"))) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					plugin.Meta.removeMetadataBlock(loc.getBlock(), "memory.Bomb_Locations");
					loc.getBlock().setType(Material.AIR);
					loc.setY(loc.getY() + 1.0);
					loc.getWorld().createExplosion(loc, staerke, true);
				}
			}, 600L);		// 600 ticks = delay 30 secs
		}
	}

	/**
	 * Maps landmine.explosion_power to a blast strength: 1 or less, including the default of 1,
	 * gives 3, then 2 gives 4, and 3 or more gives 5.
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
	
	/**
	 * Maps c4-bomb.explosion_power to a blast strength: 1 or less, including the default, gives 4,
	 * then 2 gives 5, and 3 or more gives 6.
	 */
	private int calculateC4Power() {
		int power = (Integer) plugin.configFile.getValueDefault("c4-bomb.explosion_power", 1);

		if (power <= 1) {
			return 4;
		}else if (power == 2) {
			return 5;
		}else if (power >= 3) {
			return 6;
		}
		return 4;
	}
	
	/**
	 * Clamps c4-bomb.signal_range to the range 20 to 100: 10 gives 20, the default 30 stays 30,
	 * and 150 gives 100.
	 */
	private int calculateC4Range() {
		int range = (Integer) plugin.configFile.getValueDefault("c4-bomb.signal_range", 30);

		if (range <= 20) {
			return 20;
		}else if (range >= 100) {
			return 100;
		}
		return range;
	}
}
