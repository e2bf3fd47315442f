// Stand-in for the Bukkit API (no registry serves it): one plug-in's value under a metadata key.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {

	String asString();

	Plugin getOwningPlugin();
}
