// Stand-in for the Bukkit API (no registry serves it): loads a plug-in jar by its plugin.yml, each in a class loader of its own
// that also finds the classes of the other loaded plug-ins, as a plug-in finds a library plug-in's classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {

	private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();

	public JavaPlugin loadPlugin(File jar) throws Exception {
		PluginDescriptionFile description;
		try (JarFile file = new JarFile(jar)) {
			description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
		}
		PluginClassLoader loader = new PluginClassLoader(jar);
		loaders.add(loader);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(jar.getParentFile(), description.getName()), jar);
		return plugin;
	}

	public void close() throws IOException {
		for (PluginClassLoader loader : loaders) {
			loader.close();
		}
	}

	private class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(File jar) throws IOException {
			super(new URL[] { jar.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		}

		/** The plug-in's own classes first, then those of the other plug-ins, then the server's. */
		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> found = own(name);
			for (int i = 0; found == null && i < loaders.size(); i++) {
				found = loaders.get(i).own(name);
			}
			return found != null ? found : super.loadClass(name, resolve);
		}

		private synchronized Class<?> own(String name) {
			Class<?> found = findLoadedClass(name);
			try {
				return found != null ? found : findClass(name);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}
}
