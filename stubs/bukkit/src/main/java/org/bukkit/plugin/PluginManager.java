// Stand-in for the Bukkit API (no registry serves it): loads, enables and disables the plug-ins in plugins/, hands events to
// their @EventHandler methods in priority order and answers plugin.yml's permission defaults.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {

	private final JavaPluginLoader loader = new JavaPluginLoader();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public int getHandlerCount() {
		return handlers.size();
	}

	/** Every jar in the folder, by name, is loaded before any is enabled. */
	public void loadPlugins(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			try {
				plugins.add(loader.loadPlugin(jar));
			} catch (Exception e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
			}
		}
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins) {
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
			}
		}
	}

	public void disablePlugins() throws Exception {
		for (Plugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
			}
		}
		handlers.clear();
		loader.close();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, annotation, plugin));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
	}

	/** Each handler whose parameter takes the event runs, cancelled or not, lowest priority first. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler.plugin.getName(), e.getCause());
				}
			}
		}
	}

	/** plugin.yml's default: true, false, op or not op; a permission no plug-in declares is for operators. */
	public boolean isPermittedByDefault(String permission, boolean op) {
		for (Plugin plugin : plugins) {
			Map<String, Object> declared = plugin.getDescription().getPermissions().get(permission);
			if (declared != null) {
				String value = String.valueOf(declared.getOrDefault("default", "op"));
				return value.equals("true") || (value.equals("op") && op) || (value.equals("not op") && !op);
			}
		}
		return op;
	}

	private static class Handler {

		final Listener listener;
		final Method method;
		final EventHandler annotation;
		final Plugin plugin;

		Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
			this.plugin = plugin;
		}
	}
}
