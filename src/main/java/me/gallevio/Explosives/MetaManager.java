/*
 * Tags blocks and players with one string value under the key given at construction, using
 * Bukkit's metadata store. Tagging a block "bomb" or "mine" (in any case) also records its
 * location in the memory file through MemoryHelper, so the tag can be restored after a restart.
 * Removing a block tag deletes the entry under the given path first.
 */
package me.gallevio.Explosives;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class MetaManager {

	private Explosives plugin;
	private String MetaKey;
	
	public MetaManager(Explosives plugin, String metaKey) {
		this.plugin = plugin;
		this.MetaKey = metaKey;
	}
	
	public void setMetadataBlock(Block block, String value) {
		
		if(value.equalsIgnoreCase("bomb")) {
			plugin.Memory.setToMemoryFile("memory.Bomb_Locations", block.getLocation());
		}
		if(value.equalsIgnoreCase("mine")) {
			plugin.Memory.setToMemoryFile("memory.Mine_Locations", block.getLocation());
		}
		
		block.setMetadata(MetaKey, new FixedMetadataValue(plugin, value));
	}
	
	public String getMetadataBlock(Block block) {
		try {
			List<MetadataValue> meta = block.getMetadata(MetaKey);
			// A block with no value under the key gives an empty list, so get(0) throws and the
			// caller gets "FALSE".
			return meta.get(0).asString();
		} catch (Exception e) {
			return "FALSE";
		}
	}
	
	public boolean testMetadataBlock(Block block, String testvalue) {
		try {
			List<MetadataValue> meta = block.getMetadata(MetaKey);
			// The comparison ignores case, and a missing value also yields false through the
			// catch.
			if(!meta.get(0).asString().equalsIgnoreCase(testvalue)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void removeMetadataBlock(Block block, String path) {
		try {
			// If the file update throws, the catch returns before the metadata is removed.
			plugin.Memory.removeFromMemoryFile(path, block.getLocation());
			block.removeMetadata(MetaKey, plugin);
		} catch (Exception e) {
			return;
		}
	}
	
	public void setMetadataPlayer(Player player, String value) {
		player.setMetadata(MetaKey, new FixedMetadataValue(plugin, value));
	}
	
	public String getMetadataPlayer(Player player) {
		try {
			List<MetadataValue> meta = player.getMetadata(MetaKey);
			return meta.get(0).asString();
		} catch (Exception e) {
			return "FALSE";
		}
	}
	
	public boolean testMetadataPlayer(Player player, String testvalue) {
		try {
			List<MetadataValue> meta = player.getMetadata(MetaKey);
			if(!meta.get(0).asString().equalsIgnoreCase(testvalue)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void removeMetadataPlayer(Player player) {
		try {
			player.removeMetadata(MetaKey, plugin);
		} catch (Exception e) {
			return;
		}
	}
	
}
