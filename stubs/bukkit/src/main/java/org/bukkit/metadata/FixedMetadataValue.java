// Stand-in for the Bukkit API (no registry serves it): a metadata value fixed when it is made.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

	private final Plugin owner;
	private final Object value;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}

	@Override
	public Plugin getOwningPlugin() {
		return owner;
	}
}
