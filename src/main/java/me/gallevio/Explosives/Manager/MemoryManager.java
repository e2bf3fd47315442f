package me.gallevio.Explosives.Manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.gallevio.Explosives.Explosives;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps bomb and mine locations as "world,x,y,z" string lists in memoryfile.yml. The file is
 * reloaded on every call, so it is always read fresh from disk.
 */
public class MemoryManager {
	
	private Explosives plugin;
	
	public MemoryManager(Explosives instance) {
		this.plugin = instance;
	}
	
	/**
	 * Stores a location under the given path of the memoryfile, unless it is already there.
	 * 
	 * @param Node
	 * @param loc
	 */
	public void setToMemoryFile(String Node, Location loc) {
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
        
			try {
				// Duplicates are dropped before the check and the save. The order written back can
				// differ from the file's order.
				List<String> list = uniqueBomb(config.getStringList(Node));
				for (int i = 0; i < list.size(); i++) {
					
					if (list.get(i).equals(serializeLoc(loc))) return;
				}
				list.add(serializeLoc(loc));
				config.set(Node, list);
				config.save(ConfigFile);
			}catch( Exception e) {
		    	List<String> list = new ArrayList<String>();
		    	list.add(serializeLoc(loc));
		    	config.set(Node, list);
		    	config.save(ConfigFile);
		    }
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}
	
	public void removeFromMemoryFile (String Node, Location loc) {	
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
        
			try {
				List<String> list = uniqueBomb(config.getStringList(Node));

				for( int i = 0; i < list.size(); i++) { 
					if (list.get(i).equalsIgnoreCase(serializeLoc(loc))) {
						list.remove(i);
					}
				}
				config.set(Node, list);
				config.save(ConfigFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}
	
	/**
	 * Writes the deduplicated list back, then re-tags each stored block with value in a task on
	 * the main thread. Locations whose block is now empty are untagged and removed from the file instead.
	 */
	public void getFromMemoryFile(final String Node,final String value) {
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
			final List<String> list = uniqueBomb(config.getStringList(Node));
			
			config.set(Node, list);
			config.save(ConfigFile);
			
			Bukkit.getScheduler().runTask(plugin, new Runnable() {
				  public void run() {
					  for (int i = 0; i < list.size(); i++) {
						  Location loc = deserializeLoc(list.get(i));
							  if(!loc.getBlock().isEmpty()) {
								  plugin.Meta.setMetadataBlock(loc.getBlock(), value);
							  }else {
								  plugin.Meta.removeMetadataBlock(loc.getBlock(), Node);
								  removeFromMemoryFile(Node, loc);
							  }
						}
					  	plugin.log.info("[Explosives] Sucsessfully load all " + value + "s from the memoryfile"); 
				  }
			});
		} catch (Exception e) {
	    	// Only failures before the task starts are logged here.
	    	plugin.log.severe("[Explosives] [FAIL] Failed loading " + value + "s from the memoryfile");
			e.printStackTrace();
	    }
	}
	
	public void deleteMemoryFile(String Node) {
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
			List<String> list = new ArrayList<String>();
			config.set(Node, list);
			config.save(ConfigFile);
		} catch (IOException e) {
			e.printStackTrace();   
		}
	}
	
	public String getMemoryFileSize(String Node) {
		// Node is a file name here, not a config path. Below 1024 the size is in bytes, otherwise
		// in whole kilobytes rounded down by integer division; for example, 2047 bytes gives "1
		// kByte".
		File ConfigFile = new File(plugin.getDataFolder(), Node); 
		int size = Math.round(ConfigFile.length());
		if (size < 1024) {
			return ((String.valueOf(Math.round(ConfigFile.length()))) + " Byte");
		} else {
			return ((String.valueOf(Math.round(ConfigFile.length() / 1024))) + " kByte");
		}
	}
	/**
	 * Returns true if the player is listed in Player_FirstJoin.
	 * 
	 * @param player
	 */
	public boolean testFirstJoin(Player player) {
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
			// Player_FirstJoin is one comma-separated string, not a list. A missing key reads as
			// "" and so gives false.
			String list[] = config.getString("Player_FirstJoin", "").split(",");
			for (String str : list) {   		
				if(player.getName().equalsIgnoreCase(str)) return true;
			}
	  		return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Adds the player to Player_FirstJoin if not listed yet.
	 * 
	 * @param player
	 */
	public void setFirstJoin(Player player) {
		try {
			File ConfigFile = new File(plugin.getDataFolder(), "memoryfile.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
			// A missing Player_FirstJoin reads as "", so the first name starts it.
			String list[] = config.getString("Player_FirstJoin", "").split(",");
			for (String str : list) {   		
				if(player.getName().equalsIgnoreCase(str)) return;	
			}
			// Appends ",name" to the existing string.
			config.set("Player_FirstJoin", config.getString("Player_FirstJoin", "") + "," + player.getName());
			config.save(ConfigFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * World names must not contain commas, or deserializeLoc cannot split them back apart.
	 */
	private String serializeLoc(Location l) {
        return l.getWorld().getName() + ","+ l.getX() + "," + l.getY() + "," + l.getZ();
	}

	private Location deserializeLoc(String s) {
	        String[] loc = s.split(",");
	        return new Location(Bukkit.getWorld(loc[0]), Double.parseDouble(loc[1]), Double.parseDouble(loc[2]), Double.parseDouble(loc[3]));
	}
	
    /**
     * Clears and refills the given list in place in HashSet order, then returns that same list.
     */
    private static List<String> uniqueBomb(List<String> list) {
            HashSet<String> hs = new HashSet<String>();
            hs.addAll(list);
            list.clear();
            list.addAll(hs);
            return list;
    }
	
}
