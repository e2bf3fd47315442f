// Stand-in for the Bukkit API (no registry serves it): a plug-in loaded from a jar. As on a server, a plug-in's class loader
// builds one JavaPlugin: a second one, built with new, is refused.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private static final Set<ClassLoader> built = Collections.newSetFromMap(new WeakHashMap<ClassLoader, Boolean>());

	private PluginDescriptionFile description;
	private File dataFolder, file;

	protected JavaPlugin() {
		if (!built.add(getClass().getClassLoader())) {
			throw new IllegalStateException(getClass().getName() + " is a second JavaPlugin of its plug-in");
		}
	}

	final void init(PluginDescriptionFile description, File dataFolder, File file) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** A file packed in the plug-in's jar, or null; closing the stream closes the jar. */
	public InputStream getResource(String name) {
		try {
			URLConnection connection = new URL("jar:" + file.toURI() + "!/" + name).openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
