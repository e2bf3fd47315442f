// Stand-in for the Bukkit API (no registry serves it): nested maps read and written by dotted paths such as "memory.Bomb_Locations".
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {

	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		return get(path, null);
	}

	/** A nested map comes back as a section; a missing path gives def. */
	@SuppressWarnings("unchecked")
	public Object get(String path, Object def) {
		Object value = map;
		for (String part : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
		}
		return value == null ? def : value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < parts.length - 1; i++) {
			if (!(section.get(parts[i]) instanceof Map)) {
				section.put(parts[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(parts[i]);
		}
		if (value == null) {
			section.remove(parts[parts.length - 1]);
		} else {
			section.put(parts[parts.length - 1], value);
		}
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? null : value.toString();
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** A new list of the entries as strings; empty when the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object entry : list) {
				// Every entry, null and maps included, becomes text here; Bukkit keeps only
				// strings and boxed primitives.
				strings.add(String.valueOf(entry));
			}
		}
		return strings;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * Ignores deep and leaves nested sections as raw maps, unlike Bukkit, which gives sections
	 * and, when deep, adds their dotted paths.
	 */
	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<String, Object>(map);
	}
}
