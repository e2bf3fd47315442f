// Stand-in for a Minecraft server running Bukkit (no registry serves one): the worlds "world" and "world_nether", the
// plug-ins in plugins/, the scheduler and the recipes; what players would see and the log are written to the console.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getLogger("Minecraft");
	private final World world = new World("world"), nether = new World("world_nether");
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
	private PluginManager pluginManager;
	private BukkitScheduler scheduler;

	/** A server whose plugins/ folder lies in folder; it becomes the one that Bukkit hands calls to. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				show("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void start() {
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		recipes.clear();
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		pluginManager.loadPlugins(plugins);
		pluginManager.enablePlugins();
		show("Done: " + pluginManager.getPlugins().length + " plug-ins, " + recipes.size() + " recipes, "
				+ pluginManager.getHandlerCount() + " event handlers");
	}

	public void stop() throws Exception {
		pluginManager.disablePlugins();
	}

	/** As on a real restart: the plug-ins are loaded anew, the world's blocks stay, all metadata is gone. */
	public void restart() throws Exception {
		stop();
		metadata.clear();
		start();
	}

	/** A line on the console, without colour codes. */
	public void show(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}

	public World getWorld(String name) {
		for (World candidate : getWorlds()) {
			if (candidate.getName().equals(name)) {
				return candidate;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return Arrays.asList(world, nether);
	}

	public Map<String, List<MetadataValue>> getMetadataStore() {
		return metadata;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public List<ShapedRecipe> getRecipes() {
		return recipes;
	}

	public int broadcastMessage(String message) {
		show("[broadcast] " + message);
		return (int) world.getEntities().stream().filter(entity -> entity instanceof Player).count();
	}

	/** Hands the line to the plug-in that declares its first word as a command or an alias. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (Plugin plugin : pluginManager.getPlugins()) {
			for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
				Map<String, Object> details = command.getValue() == null ? Collections.emptyMap() : command.getValue();
				Object aliases = details.getOrDefault("aliases", Collections.emptyList());
				if (command.getKey().equalsIgnoreCase(words[0])
						|| (aliases instanceof List ? (List<?>) aliases : Arrays.asList(aliases)).contains(words[0].toLowerCase())) {
					try {
						if (!plugin.onCommand(sender, new Command(command.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
							sender.sendMessage(String.valueOf(details.get("usage")));
						}
					} catch (Throwable e) {
						sender.sendMessage("An internal error occurred while attempting to perform this command");
						logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in " + plugin.getName(), e);
					}
					return true;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
