/*
 * Creates, replaces and reads the plugin's config.yml, and creates memoryfile.yml, by copying
 * bundled resources into the data folder. configload then reads settings into fields on the plugin
 * and its Listener, turning power levels into explosion strengths and clamping the signal range.
 */
package me.gallevio.Explosives.Manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.gallevio.Explosives.Explosives;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
private Explosives plugin;
	
	public ConfigManager(Explosives instance) {
		plugin = instance;
	}
	
	public void configload() {
		File ConfigFile = new File(plugin.getDataFolder(),
            	  "config.yml");
		// A missing file loads as an empty configuration, so every default below applies.
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
        
        plugin.autoUpdate = config.getBoolean("main.AutoUpdate", true);
        plugin.Listener.c4_enabled = config.getBoolean("c4-bomb.enable", false);
        // Exactly one branch fires for any level: 1 or less gives 4, 2 gives 5, 3 or more gives 6;
        // a missing key counts as 1, so power 4.
        if(config.getInt("c4-bomb.explosion_power", 1) <= 1) plugin.Listener.c4_power = 4;
        if(config.getInt("c4-bomb.explosion_power", 1) == 2) plugin.Listener.c4_power = 5;
        if(config.getInt("c4-bomb.explosion_power", 1) >= 3) plugin.Listener.c4_power = 6;
        
        // Clamped to 20..100: 15 becomes 20, 150 becomes 100, 50 stays 50.
        plugin.Listener.c4_range = config.getInt("c4-bomb.signal_range", 30);
        if(config.getInt("c4-bomb.signal_range", 30) <= 20) plugin.Listener.c4_range = 20;
        if(config.getInt("c4-bomb.signal_range", 30) >= 100) plugin.Listener.c4_range = 100;
        plugin.Listener.lm_enabled = config.getBoolean("landmine.enable", false);
        // Same three-way mapping as the C4 power, one step lower: 3, 4 or 5.
        if(config.getInt("landmine.explosion_power", 1) <= 1) plugin.Listener.lm_power = 3;
        if(config.getInt("landmine.explosion_power", 1) == 2) plugin.Listener.lm_power = 4;
        if(config.getInt("landmine.explosion_power", 1) >= 3) plugin.Listener.lm_power = 5;

        plugin.Listener.lm_force_dead = config.getBoolean("landmine.force_dead", true);
        plugin.Listener.lm_explosion_msg = config.getBoolean("landmine.explosion_msg", true);
        plugin.Listener.firstJoin = config.getBoolean("main.firstJoinEvent", true);
        plugin.Listener.firstJoinMessage = config.getBoolean("main.announce_firstJoin", true);
        
        plugin.Listener.chainreaction = config.getBoolean("main.chainreaction", true);
		
	}
	
	public void createConfigFile() {
		File ConfigFile = new File(plugin.getDataFolder(),
            	  "config.yml");
    // Copies only when absent, so an existing file keeps the user's edits.
    if(!ConfigFile.exists()) {
    	ConfigFile.getParentFile().mkdirs();
    	copy(plugin.getResource("config.yml"), ConfigFile);
    	plugin.log.info("[Explosives] " + "Sucsessfully create 'config.yml' file");
    }
	}
	
	public void updateConfigFile() {
		File ConfigFile = new File(plugin.getDataFolder(),
          	  "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile); 
		String configversion = config.getString("configversion", "null");
		// Any version other than "beta" in any case, including a missing key read as "null",
		// replaces the file.
		if (!configversion.equalsIgnoreCase("beta")) {
			File source = new File (plugin.getDataFolder(), "config.yml");
			File destination = new File (plugin.getDataFolder(), "config.old");
			// The old backup is deleted first, since File.renameTo can fail when the destination
			// already exists.
			destination.delete();
			source.renameTo(destination);
			ConfigFile.getParentFile().mkdirs();
	    	copy(plugin.getResource("config.yml"), ConfigFile);
	    	plugin.log.info("[Explosives] " + "Sucsessfully update 'config.yml' file");
		}
	}
	
	public void createMemoryFile() {
		File ConfigFile = new File(plugin.getDataFolder(),
      	  "memoryfile.yml");
		if(!ConfigFile.exists()) {
	    	ConfigFile.getParentFile().mkdirs();
	    	copy(plugin.getResource("memoryfile.yml"), ConfigFile);
	    	plugin.log.info("[Explosives] " + "Sucsessfully create 'memoryfile.yml' file");
		}
	}

	
    public void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
