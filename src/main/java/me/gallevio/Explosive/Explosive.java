/*
 * Plugin entry point that sets up files, commands and the listener's settings. On enable it hands
 * itself to the shared listener and registers it, then copies config.yml and messages.yml from the
 * bundled resources when they are absent. It also replaces either file when its version key
 * differs from configversion_neu. configload copies config values into the listener's fields and
 * clamps them to fixed ranges; the listener calls it before it handles each event. The only
 * command handled is /explosives or /expl with the single argument version.
 */
package me.gallevio.Explosive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Explosive extends JavaPlugin{
	/**
	 * The single listener instance, whose settings configload overwrites.
	 */
	private static EListener Listener = new EListener();
	
	private Logger log = Logger.getLogger("Minecraft");
	private boolean error = false;
	
	protected String dir = "plugins/Explosives/";
		
	private final String configversion_neu = "dev2";
	
	private final String version = "0.2.0";
	protected final boolean deutsch = false;
	private final String commands = "/expl version, /expl test";
	
	public void onDisable(){
		log.info("[Explosives] by jdoe, is now disabled!");
	}
	
	public void onEnable(){
		log.info("[Explosives] by jdoe, is now enabled!");
		log.info("[Explosives] Thanks for use ;D");
		
		// The static back-reference must be set before events arrive, because both handlers call
		// main.
		EListener.main = this;
		getServer().getPluginManager().registerEvents(Listener,this);
		
		// Creating the files before the update checks means each check reads either the existing
		// file or a freshly copied one.
		createLanguageFile();
		createConfigFile();
		updateLanguageFile();
		updateConfigFile();		
	}
	
	/**
	 * Returns a value from Start to Start+Anzahl-1; nextInt throws when Anzahl is zero or
	 * negative.
	 */
	private int Zufall(Integer Anzahl, Integer Start){
		Random zufallsgenerator = new Random();
		return zufallsgenerator.nextInt(Anzahl)+Start;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns a non-positive count, then closes both
	 * streams. Errors are only printed.
	 */
	private void copy(InputStream in, File file) {
	    try {
	        OutputStream out = new FileOutputStream(file);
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
	
	/**
	 * Adds a green plugin tag in front of the message, which is shown in red.
	 */
	protected void msg(Player p, String msg){			
		p.sendMessage(ChatColor.GREEN + "[Explosives]" + ChatColor.RED + " " + msg);
	}
	
	private String langload(String msg_path){
		String filename = "messages.yml";
		File ConfigFile = new File(this.getDataFolder(), filename);
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
		return config.getString(msg_path, "Could not loaded! Repair messages.yml");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Console and other non-player senders are refused.
		if (!(sender instanceof Player)) {
			sender.sendMessage("[Explosives] Only a player can use this command");
			return true;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("explosives") || cmd.getName().equalsIgnoreCase("expl"))
		{
			// error is a field, so it is reset for each command.
			error = false;
			if (args.length < 1) { 
				msg(p, "Not enough arguments");
				msg(p, commands);
				error = true;
			}
			if (args.length > 1) { 
				msg(p, "Too many arguments");
				msg(p, commands);
				error = true;
			}
			// Only a call with exactly one argument gets here.
			if(error == false)
			{
				// Apart from the version check, every argument is answered as unknown.
				if (args[0].equalsIgnoreCase("version")) 
				{
					if (p.hasPermission("explosives.version")){
						msg(p, "Version-Plugin: " + ChatColor.YELLOW + version);
						msg(p, "Version-Config: " + ChatColor.YELLOW + configversion_neu);
					}else{
						msg(p, langload("messages.general_nopermission"));
					}	
					return true;
				}
				else 
				{
					msg(p, "Unknown command");
					msg(p, commands);					
				}
			}
		}
		return true;
	}
	
	public void createLanguageFile(){
		String filename = "messages.yml";
		 
		File ConfigFile = new File(this.getDataFolder(), filename);		
		if (!ConfigFile.exists()){
			ConfigFile.getParentFile().mkdirs();
			copy(this.getResource(filename), ConfigFile);
			log.info("[Explosives] Sucsessfully create '" + filename +  "' file");
		} 		 
	}
	
	public void updateLanguageFile(){
		String filename = "messages.yml";		
		File ConfigFile = new File(this.getDataFolder(), filename);
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
		// A missing key yields "null", which never matches the expected version, so the file is
		// replaced.
		String configversion = config.getString("messageversion", "null");
		
		if (!configversion.equalsIgnoreCase(configversion_neu)){
			// The current file is kept as a .old copy under dir, replacing any earlier .old,
			// before the bundled resource is written fresh.
			File source = new File(dir + filename);	
			File destination = new File(dir + filename + ".old");
			destination.delete();
			source.renameTo(destination);			
			ConfigFile.getParentFile().mkdirs();
			copy(this.getResource(filename), ConfigFile);
			
			log.info("[Explosives] Sucsessfully update '" + filename +  "' file");
		}
	}
	
	public void createConfigFile(){
		String filename = "config.yml";
		 
		File ConfigFile = new File(this.getDataFolder(), filename);		
		if (!ConfigFile.exists()){
			ConfigFile.getParentFile().mkdirs();
			copy(this.getResource(filename), ConfigFile);
			log.info("[Explosives] Sucsessfully create '" + filename +  "' file");
		} 		 
	}
	
	public void updateConfigFile(){
		String filename = "config.yml";		
		File ConfigFile = new File(this.getDataFolder(), filename);
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
		// Same flow as updateLanguageFile, keyed on configversion instead of messageversion.
		String configversion = config.getString("configversion", "null");
		
		if (!configversion.equalsIgnoreCase(configversion_neu)){
			File source = new File(dir + filename);	
			File destination = new File(dir + filename + ".old");
			destination.delete();
			source.renameTo(destination);			
			ConfigFile.getParentFile().mkdirs();
			copy(this.getResource(filename), ConfigFile);
			
			log.info("[Explosives] Sucsessfully update '" + filename +  "' file");
		}
	}
	
	public void configload(){
		String filename = "config.yml";
		File ConfigFile = new File(this.getDataFolder(), filename);
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
		
		// Each getter falls back to its default when the key is absent.
		Listener.c4_enabled = config.getBoolean("c4-bomb.enable", false);
		Listener.c4_auslöser = config.getString("c4-bomb.trigger_material","STICK").toUpperCase();
		Listener.c4_material = config.getString("c4-bomb.bomb_material","LEVER").toUpperCase();
		
		// Maps the configured level to blast strength: 1 or less gives 4, 2 gives 5, and 3 or more
		// gives 6. For example, 0 gives 4.
		if(config.getInt("c4-bomb.explosion_power", 1) <= 1){	Listener.c4_power = 4; }
		if(config.getInt("c4-bomb.explosion_power", 1) == 2){	Listener.c4_power = 5; }
		if(config.getInt("c4-bomb.explosion_power", 1) >= 3){	Listener.c4_power = 6; }
		
		// Clamps the range to 20 through 100: 10 becomes 20, 150 becomes 100, and 50 stays 50.
		Listener.c4_range = config.getInt("c4-bomb.signal_range", 20);
		if(config.getInt("c4-bomb.signal_range", 20) <= 20){ 	Listener.c4_range = 20; }
		if(config.getInt("c4-bomb.signal_range", 20) >= 100){ 	Listener.c4_range = 100;	}
		
		// Stored as written; the listener splits it at the colon.
		Listener.c4_required = config.getString("c4-bomb.required_item", "TNT:10");
		
		Listener.lm_enabled = config.getBoolean("landmine.enable", false);
		Listener.lm_base_material = config.getString("landmine.base_material","REDSTONE_BLOCK").toUpperCase();
		Listener.lm_trigger_block = config.getString("landmine.trigger_block","REDSTONE_TORCH_OFF").toUpperCase();
		// Same mapping as for the charge, but into the range 2 to 4.
		if(config.getInt("landmine.explosion_power", 1) <= 1){	Listener.lm_power = 2; }
		if(config.getInt("landmine.explosion_power", 1) == 2){	Listener.lm_power = 3; }
		if(config.getInt("landmine.explosion_power", 1) >= 3){	Listener.lm_power = 4; }
		Listener.lm_force_dead = config.getBoolean("landmine.force_dead", true);
		Listener.lm_explosion_msg = config.getBoolean("landmine.explosion_msg", true);
	}		
}
