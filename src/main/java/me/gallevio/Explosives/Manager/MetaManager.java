package me.gallevio.Explosives.Manager;

import java.util.List;

import me.gallevio.Explosives.Explosives;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

/**
 * Holds one string value per block or player under the single key MetaKey, registered to plugin.
 */
public class MetaManager {
	
	private Explosives plugin;
	private String MetaKey;
	
	public MetaManager(Explosives instance, String MetaKey) {
		this.plugin = instance;
		this.MetaKey = MetaKey;
	}
	
	/**
	 * Set bomb metadata on a block
	 * 
	 * @param block
	 */
	public void setMetadataBlock(Block block, String value) {
		// "bomb" and "mine" values are also written to Bomb_Locations or Mine_Locations, so
		// getFromMemoryFile can restore them. Other values live only in metadata.
		if(value.equalsIgnoreCase("bomb")) plugin.Memory.setToMemoryFile("Bomb_Locations", block.getLocation());
		if(value.equalsIgnoreCase("mine")) plugin.Memory.setToMemoryFile("Mine_Locations", block.getLocation());
		block.setMetadata(MetaKey, new FixedMetadataValue(plugin, value));
	}
	/**
	 * Get the bomb metadata value on a block
	 * 
	 * @param block
	 */
	public String getMetadataBlock(Block block) {
		// With no value under MetaKey, get(0) throws. "FALSE" then stands for absent, which
		// ChannelManager.getChannel maps to channel 1.
		try {
			List<MetadataValue> meta = block.getMetadata(MetaKey);
			return meta.get(0).asString();
		} catch (Exception e) {
			return "FALSE";
		}
	}
	/**
	 * This function returns true if a block has the bomb metadata and false if not
	 * 
	 * @param block
	 */
	public boolean testMetadataBlock(Block block, String testvalue) {
		// The comparison is case-insensitive, and missing metadata yields false.
		try {
			List<MetadataValue> meta = block.getMetadata(MetaKey);
			if(!meta.get(0).asString().equalsIgnoreCase(testvalue)) return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Remove the bomb metadata from a block
	 * 
	 * @param block
	 */
	public void removeMetadataBlock(Block block, String path) {
		try {
			// path names the memoryfile list to drop the location from. The file entry is removed
			// before the metadata, and any exception is ignored.
			plugin.Memory.removeFromMemoryFile(path, block.getLocation());
			block.removeMetadata(MetaKey, plugin);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Set a metadata value on a player
	 * 
	 * @param player
	 */
	public void setMetadataPlayer(Player player, String value) {
		// Player values are kept only in metadata and never written to the memoryfile.
		player.setMetadata(MetaKey, new FixedMetadataValue(plugin, value));
	}
	/**
	 * Get the metadata value on a player
	 * 
	 * @param player
	 */
	public String getMetadataPlayer(Player player) {
		try {
			List<MetadataValue> meta = player.getMetadata(MetaKey);
			return meta.get(0).asString();
		} catch (Exception e) {
			return "FALSE";
		}
	}
	/**
	 * This function returns true if a player has the bomb metadata and false if not
	 * 
	 * @param player
	 */
	public boolean testMetadataPlayer(Player player, String testvalue) {
		try {
			List<MetadataValue> meta = player.getMetadata(MetaKey);
			if(!meta.get(0).asString().equalsIgnoreCase(testvalue)) return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Remove the metadata from a player
	 * 
	 * @param player
	 */
	public void removeMetadataPlayer(Player player) {
		try {
			player.removeMetadata(MetaKey, plugin);
		} catch (Exception e) {
		}
	}

}
