// Stand-in for the Bukkit API (no registry serves it): a player with inventory, health, op and permissions; messages go to the console.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private boolean op, sneaking;
	private double health = 20.0;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().show("[to " + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** A grant or denial set for the player wins; otherwise the default that plugin.yml declares. */
	public boolean hasPermission(String permission) {
		Boolean set = permissions.get(permission);
		return set != null ? set : Bukkit.getPluginManager().isPermittedByDefault(permission, op);
	}

	public void setPermission(String permission, boolean value) {
		permissions.put(permission, value);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value, while Bukkit throws IllegalArgumentException below zero or above maximum
	 * health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void damage(double amount) {
		health = Math.max(0.0, health - amount);
	}

	public boolean isDead() {
		return health <= 0.0;
	}

	/**
	 * Does nothing here; on Bukkit it sends the inventory to the client again.
	 */
	public void updateInventory() {
	}
}
