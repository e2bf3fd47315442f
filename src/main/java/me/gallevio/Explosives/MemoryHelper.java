/*
 * Keeps block locations as "world,x,y,z" strings in lists in the plugin's memory file, and turns
 * them back into block metadata through MetaManager. Writes and removals read the list, drop
 * duplicates and save it again at once. getFromMemoryFile schedules a main-thread task that
 * re-tags each stored block that is not empty and drops the rest. A comma-joined string of names
 * in the same file records which players were seen before.
 */
package me.gallevio.Explosives;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MemoryHelper {

	private Explosives plugin;
	
	protected MemoryHelper(Explosives plugin) {
		this.plugin = plugin;
	}
	
	// Location wird geschrieben
	protected void setToMemoryFile(String path, Location loc) {
		// Any failure here, such as a missing list, replaces the path with a one-element list that
		// holds only this location.
		try {
			 // Liste wird abgezogen
			 List<String> list = uniqueBomb(plugin.memoryFile.getList(path));
			 // Doppelte prüfen (not needed, just an extra check if everythings work)
				for(int i = 0; i < list.size(); i++) {
					// When getFromMemoryFile re-tags a block, setMetadataBlock calls back in here,
					// and this match makes that call return without saving.
					if(list.get(i).equals(serializeLoc(loc))) {
						return;
					}
				}
			list.add(serializeLoc(loc));
			// Setzen
			plugin.memoryFile.setValue(path, list);
		} catch (Exception e) {
			 List<String> list = new ArrayList<String>();
			 list.add(serializeLoc(loc));
			 plugin.memoryFile.setValue(path, list);
		}
	}
	// Location wird entfernt
	protected void removeFromMemoryFile(String path, Location loc) {
		 List<String> list = uniqueBomb(plugin.memoryFile.getList(path));
		 // Passende Location aus der Liste entfernen
		for(int i = 0; i < list.size(); i++) {
			if(list.get(i).equalsIgnoreCase(serializeLoc(loc))) {
				list.remove(i);
			}				
		}
		plugin.memoryFile.setList(path, list);
	}
	
	// Liste wird resettet
	protected void resetList(String path) {
		 plugin.memoryFile.setList(path, new ArrayList<String>());
	}
	
	// Test ob der Player schon mal auf dem Server war..
	protected boolean testFirstJoin(Player player) {
		try {
			// The stored string starts with a comma, so ",Alex,Bo" splits into "", "Alex" and
			// "Bo". With the default "" there is only one empty part, so no real name matches.
			for(String part: ( ((String) plugin.memoryFile.getValueDefault("memory.Player_FirstJoin", "")).split(","))) {
				if( player.getName().equalsIgnoreCase(part) ) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// Name wird angehängt
	protected void setFirstJoin(Player player) {
		try {
			for(String part: ( ((String)plugin.memoryFile.getValueDefault("memory.Player_FirstJoin", "")).split(","))) {
				if( player.getName().equalsIgnoreCase(part) ) {
					// schon angemeldet
					return;
				}
			}
			// Appending "," plus the name to "" gives ",Alex", which is why the stored string
			// begins with a comma.
			plugin.memoryFile.setValue("memory.Player_FirstJoin", plugin.memoryFile.getValueDefault("memory.Player_FirstJoin", "") + "," + player.getName() );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String serializeLoc(Location l) {
		// For example, world "w" at 1, 64, -3 becomes "w,1.0,64.0,-3.0", which deserializeLoc
		// reads back as four comma-separated fields.
		return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ();
	}

	private Location deserializeLoc(String s) {
		String[] loc = s.split(",");
		return new Location(Bukkit.getWorld(loc[0]),Double.parseDouble(loc[1]),
				Double.parseDouble(loc[2]),Double.parseDouble(loc[3]));
	}
	
	/**
	 * Reorders the given list in place into HashSet order and returns the same object, not a copy.
	 */
	private List<String> uniqueBomb(List<String> list) {
		// Prüfen auf Doppelte Bezeichnungen
		HashSet<String> hashSet = new HashSet<String>(list);
		list.clear();
		list.addAll(hashSet);
		return list;
	}
	
	protected void getFromMemoryFile(String path, String value) {
		
		try {
			 // getUniqueList builds a new list, so removals during the task change the file and
			 // not this snapshot, and the loop indexes stay valid.
			 final List<String> list = plugin.memoryFile.getUniqueList(path);
			 // Runs on the main thread in a later tick. The list is final so the task can read it.
			 Bukkit.getScheduler().runTask(plugin, new Runnable() {
				     @Override
				     public void run() {
				    	for(int i = 0; i < list.size(); i++) {
					    	   Location loc = deserializeLoc(list.get(i));
					   		   if(!loc.getBlock().isEmpty()) {
					   			 	plugin.Meta.setMetadataBlock(loc.getBlock(), value);
					   		   } else {
					   			   plugin.Meta.removeMetadataBlock(loc.getBlock(), path);
					   			   removeFromMemoryFile(path, loc);
					   		   }
				    	}
		   		   plugin.msg("Sucsessfully load all " + value + "s from the memoryfile");
				     }
				 });
		} catch (Exception e) {
			 plugin.log.severe("[Explosives] [FAIL] Failed loading " + value + "s from the memoryfile");
			 e.printStackTrace();
		}
	}
	
}
