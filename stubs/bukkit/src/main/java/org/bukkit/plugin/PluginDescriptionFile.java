// Stand-in for the Bukkit API (no registry serves it): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// Nothing is checked here: Bukkit throws InvalidDescriptionException for a missing name,
		// version or main, but this stub's getters return the string "null".
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** The author, then the authors list. */
	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		List<String> authors = new ArrayList<String>();
		if (yaml.get("author") != null) {
			authors.add(String.valueOf(yaml.get("author")));
		}
		if (yaml.get("authors") instanceof List) {
			authors.addAll((List<String>) yaml.get("authors"));
		}
		return authors;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Object value = yaml.get(key);
		return value instanceof Map ? (Map<String, Map<String, Object>>) value : Collections.emptyMap();
	}
}
