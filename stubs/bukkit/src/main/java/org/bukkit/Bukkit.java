// Stand-in for the Bukkit API (no registry serves it): the static entry that hands each call to the running stand-in Server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static boolean addRecipe(ShapedRecipe recipe) {
		return server.addRecipe(recipe);
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}
