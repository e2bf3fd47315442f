// Stand-in for a Minecraft server's console (no registry serves a server): starts the Server in the working folder and reads
// one action a line, done as a player would do it; run with no action for the list.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class Console {

	static final String HELP = String.join("\n", "Actions (NAME a player, X Y Z a place, MATERIAL and TYPE as in Bukkit):",
			"  join NAME | op NAME | perm NAME PERMISSION true|false",
			"  give NAME MATERIAL [AMOUNT] | hold NAME SLOT | inv NAME | player NAME",
			"  craft NAME M1 M2 M3 M4 M5 M6 M7 M8 M9   (the 3x3 grid row by row, - for an empty cell)",
			"  place NAME X Y Z   (right-click the block with the item in hand; a block item goes on top of it)",
			"  click NAME left|right [X Y Z]   (without a place: into the air) | sneak NAME on|off",
			"  break NAME X Y Z | move NAME X Y Z [WORLD]   (world or world_nether; place, click and break act in NAME's world)",
			"  cmd NAME|console /COMMAND [ARGS]",
			"  spawn TYPE X Y Z | movemob ID X Y Z | mob ID | setblock X Y Z MATERIAL | block X Y Z",
			"  tick N | restart | stop");

	private final Server server;
	private final World world;
	private final Map<String, Player> players = new HashMap<String, Player>();

	private Console(Server server) {
		this.server = server;
		this.world = server.getWorld("world");
	}

	public static void main(String[] args) throws Exception {
		Console console = start(new File("."), System.out);
		console.server.show("Type help for the actions.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!console.run(line)) {
				return;
			}
		}
		console.server.stop();
	}

	/** Starts a server whose plugins/ folder lies in folder, and the tasks that its plug-ins leave for now. */
	public static Console start(File folder, PrintStream out) {
		Server server = new Server(folder, out);
		server.start();
		server.getScheduler().runDue();
		return new Console(server);
	}

	/** Does one action, then the tasks that are due; false once the server has stopped. */
	public boolean run(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				return true;
			case "join":
				if (!players.containsKey(w[1])) {
					players.put(w[1], new Player(w[1], new Location(world, 0.5, 64, 0.5)));
					world.getEntities().add(players.get(w[1]));
				}
				// The join line is printed before the event, and the event is built from the
				// player alone; on a Bukkit server the join message travels inside the
				// PlayerJoinEvent, where a plug-in can change or clear it.
				server.show(w[1] + " joined the game");
				call(new PlayerJoinEvent(player(w[1])));
				break;
			case "op":
				player(w[1]).setOp(true);
				break;
			case "perm":
				player(w[1]).setPermission(w[2], Boolean.parseBoolean(w[3]));
				break;
			case "give":
				player(w[1]).getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
				break;
			case "hold":
				player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				break;
			case "inv":
				inventory(player(w[1]));
				break;
			case "player":
				Player shown = player(w[1]);
				server.show(shown.getName() + " at " + shown.getLocation() + ", health " + shown.getHealth() + (shown.isDead() ? ", dead" : ""));
				break;
			case "craft":
				craft(player(w[1]), Arrays.copyOfRange(w, 2, 11));
				break;
			case "place":
				click(player(w[1]), true, block(player(w[1]).getWorld(), w, 2));
				break;
			case "click":
				click(player(w[1]), w[2].equals("right"), w.length > 5 ? block(player(w[1]).getWorld(), w, 3) : null);
				break;
			case "sneak":
				// Only the flag changes; a Bukkit server fires a PlayerToggleSneakEvent when a
				// player starts or stops sneaking.
				player(w[1]).setSneaking(w[2].equals("on"));
				break;
			case "break":
				BlockBreakEvent broken = new BlockBreakEvent(block(player(w[1]).getWorld(), w, 2), player(w[1]));
				call(broken);
				if (!broken.isCancelled()) {
					// The block just turns to air with no natural drop, whereas a Bukkit server in
					// survival mode drops the block's item when the break is not cancelled.
					broken.getBlock().setType(Material.AIR);
				}
				break;
			case "move":
				// The player is moved first and the event carries no from and to places; on a
				// Bukkit server a PlayerMoveEvent comes before the move with both places, and a
				// teleport fires a PlayerTeleportEvent.
				player(w[1]).teleport(location(w, 2));
				call(new PlayerMoveEvent(player(w[1])));
				break;
			case "cmd":
				server.dispatchCommand(w[1].equals("console") ? (CommandSender) server::show : player(w[1]), line.substring(line.indexOf('/') + 1));
				break;
			case "spawn":
				server.show(w[1] + " spawned with id " + world.spawnEntity(location(w, 2), EntityType.valueOf(w[1].toUpperCase())).getEntityId());
				break;
			case "movemob":
				mob(w[1]).teleport(location(w, 2));
				break;
			case "mob":
				Entity mob = mob(w[1]);
				server.show(mob.getType() + " at " + mob.getLocation() + ", fire ticks " + mob.getFireTicks());
				break;
			case "setblock":
				block(world, w, 1).setType(material(w[4]));
				break;
			case "block":
				server.show("block " + block(world, w, 1).getLocation() + ": " + block(world, w, 1).getType());
				break;
			case "tick":
				server.getScheduler().advance(Long.parseLong(w[1]));
				server.show("tick " + server.getScheduler().getTick());
				break;
			case "restart":
				server.restart();
				break;
			case "stop":
				server.stop();
				return false;
			default:
				server.show(HELP);
			}
		} catch (RuntimeException e) {
			server.show("cannot do '" + line.trim() + "': " + e);
		}
		server.getScheduler().runDue();
		return true;
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return players.get(name);
	}

	private Entity mob(String id) {
		for (Entity entity : world.getEntities()) {
			if (String.valueOf(entity.getEntityId()).equals(id)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no mob " + id);
	}

	private static Material material(String name) {
		return name.equals("-") ? Material.AIR : Material.valueOf(name.toUpperCase());
	}

	private Block block(World in, String[] w, int at) {
		return in.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private Location location(String[] w, int at) {
		return new Location(w.length > at + 3 ? server.getWorld(w[at + 3]) : world, Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
	}

	/** The click, and on a right click on a block with a block item, unless cancelled, the placing on top of that block. */
	private void click(Player player, boolean right, Block block) {
		Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR)
				: (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
		PlayerInteractEvent event = new PlayerInteractEvent(player, action,
				player.getItemInHand().getType() == Material.AIR ? null : player.getItemInHand(), block);
		call(event);
		ItemStack hand = player.getItemInHand();
		// A block item always goes on top of the clicked block, while a Bukkit server places it
		// against the clicked face.
		Block placed = block == null ? null : block.getWorld().getBlockAt(block.getX(), block.getY() + 1, block.getZ());
		if (action == Action.RIGHT_CLICK_BLOCK && !event.isCancelled() && hand.getType() != Material.AIR && hand.getType().isBlock()
				&& placed.isEmpty()) {
			BlockPlaceEvent place = new BlockPlaceEvent(placed, block, hand, player);
			call(place);
			if (!place.isCancelled()) {
				placed.setType(hand.getType());
				hand.setAmount(hand.getAmount() - 1);
				if (hand.getAmount() == 0) {
					player.setItemInHand(null);
				}
				server.show(player.getName() + " placed " + placed.getType() + " at " + placed.getLocation());
			}
		}
	}

	/** The first recipe whose grid matches makes its result from one plain item of each cell's material in the inventory. */
	private void craft(Player player, String[] cells) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = material(cells[i]);
		}
		for (ShapedRecipe recipe : server.getRecipes()) {
			if (recipe.matches(grid)) {
				for (Material m : grid) {
					if (m != Material.AIR && !player.getInventory().containsAtLeast(new ItemStack(m), Collections.frequency(Arrays.asList(grid), m))) {
						server.show(player.getName() + " lacks " + m);
						return;
					}
				}
				for (Material m : grid) {
					if (m != Material.AIR) {
						player.getInventory().removeItem(new ItemStack(m));
					}
				}
				player.getInventory().addItem(recipe.getResult());
				server.show(player.getName() + " crafted " + recipe.getResult());
				return;
			}
		}
		server.show("no recipe matches");
	}

	private void inventory(Player player) {
		server.show(player.getName() + "'s inventory (* in hand):");
		ItemStack[] slots = player.getInventory().getContents();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].getType() != Material.AIR) {
				server.show((i == player.getInventory().getHeldItemSlot() ? " *" : "  ") + i + ": " + slots[i]
						+ (slots[i].getItemMeta().getLore() == null ? "" : " " + slots[i].getItemMeta().getLore()));
			}
		}
	}
}
