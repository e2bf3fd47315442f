// Stand-in for the Bukkit API (no registry serves it): metadata of blocks and entities, kept in the server's store by subject.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class Metadatable {

	/** Names the block's place or the entity, so that every object standing for it sees the same values. */
	protected abstract String subject();

	private List<MetadataValue> values(String key) {
		return Bukkit.getServer().getMetadataStore().computeIfAbsent(subject() + ":" + key, k -> new ArrayList<MetadataValue>());
	}

	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		values(key).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<MetadataValue>(values(key));
	}

	public void removeMetadata(String key, Plugin owner) {
		values(key).removeIf(v -> v.getOwningPlugin() == owner);
	}
}
