package me.gallevio.Explosives;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Cache, Meta and Memory are built with this instance at construction, before
 * onEnable has run, so they must not use pdf or the files while being constructed.
 */
public class Explosives extends JavaPlugin {

	private CacheManager Cache = new CacheManager(this);
	private String type = "Beta";
	/**
	 * Set only in onEnable. msg(String) and onDisable read it, so a console message sent before
	 * enabling would fail.
	 */
	private PluginDescriptionFile pdf;
	
	// Initialisierungen
	protected RecipeManager Recipe = new RecipeManager();
	protected Logger log = Logger.getLogger("Minecraft");
	protected FileManager memoryFile, configFile, messageFile;
	protected MetaManager Meta = new MetaManager(this, "gallevio");
	protected MemoryHelper Memory = new MemoryHelper(this);
	
	@Override
	public void onDisable() {
		msg("is now disabled! - Author: " + pdf.getAuthors().toString());
	}
	
	@Override
	public void onEnable() {	
		
		// PDF zuweisen
		pdf = this.getDescription();
		
		// The files are created first because the listeners, the memory load below and the updater
		// all read them. Passing true replaces a file whose Version differs from the plugin
		// version.
		configFile = new FileManager(pdf, log, "config.yml", this.getDataFolder().getPath(), this.getResource("config.yml"), true);
		memoryFile = new FileManager(pdf, log, "memoryfile.yml", this.getDataFolder().getPath(), this.getResource("memoryfile.yml"), true);
		messageFile = new FileManager(pdf, log, "messagefile.yml", this.getDataFolder().getPath(), this.getResource("messagefile.yml"), true);
		
		// Mob landmines depend on a plugin whose name contains BKCommonLib. Without it, only the
		// block listener is registered.
		if(hasEntityLib()) {
			Bukkit.getPluginManager().registerEvents(new ExpListener_ENTITY(this), this);
		} else {
			log.warning("[" + pdf.getName() + "] MobLandmines are OFF, because no BKCommonLib was detected");
		}
		Bukkit.getPluginManager().registerEvents(new ExpListener(this), this);
		
		// Restores saved bomb and mine locations as block metadata. The work runs as a task on the
		// main thread, so it finishes after onEnable returns.
		Memory.getFromMemoryFile("memory.Bomb_Locations", "bomb");
		Memory.getFromMemoryFile("memory.Mine_Locations", "mine");
		
		// Rezepte werden erzeugt
		Recipe.C4();
		Recipe.igniter();
		Recipe.mine();
		
		startMetricsService(type);
		startUpdateService();

		// Nachricht mit Autor
		msg("is now enabled! - Author: " + pdf.getAuthors().toString());
		
	}
	

	// Bukkit Nachricht mit roter Schrift gekoppelt mit dem Plugin Namen
	// (p, msg) Player, Message
	protected void msg(Player p, String msg) {
		p.sendMessage(ChatColor.GREEN + "[Explosives] " + ChatColor.RED + msg);
	}
	// Konsolen Information mit dem Plugin Namen
	// (msg) Message
	protected void msg(String msg) {
		log.info("[" + pdf.getName() + "] " + msg);
	}
	
	// Language wird geholt
	// (path) Pfad im Messagefile, z.b. global.test
	protected String getLanguage(String path) {
		// Falls back to an error text when the path is missing. A non-string value at the path
		// throws ClassCastException.
		return (String) (messageFile.getValueDefault(path, "ERROR IN MESSAGEFILE. COULDNT LOAD!"));
	}

	// Bukkit Command Eingabe wird überprüft
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		// Only a player can use the commands; the console or a command block gets this answer.
		if (!(sender instanceof Player)) {
			sender.sendMessage("[Explosives] Only a player can use this command");
			return true;
		}
		// Sender wird zum Player umgewandelt
		Player p =  (Player) sender;
		
		// ist es das Command Explosives?
		if(cmd.getName().equalsIgnoreCase("explosives") || cmd.getName().equalsIgnoreCase("expl")) {
			
			// weniger als 1 Arg?
			if (args.length < 1) {
				// Exactly one argument is accepted. Both zero and several arguments print the
				// help.
				msg(p, ChatColor.YELLOW + "Not enough arguments");
				help(p);
				return true;
			}
			
			// Mehr als 1 Arg?
			if (args.length > 1) {
				msg(p, ChatColor.YELLOW + "Too many arguments");
				help(p);
				return true;
			}
		
			// version?
			if (args[0].equalsIgnoreCase("version")) {
				// Either the permission or operator status grants access. The same rule holds for
				// info and book.
				if (p.hasPermission("explosives.version") || p.isOp()) {
					msg(p, ChatColor.BLUE + "Versions-Informations");
					msg(p, "Version-Plugin: " + ChatColor.YELLOW + pdf.getVersion() );
				} else {
					msg(p, "You have no permission");
				}
				return true;
			}	
			
			// info?
			if (args[0].equalsIgnoreCase("admin") || args[0].equalsIgnoreCase("info")) {
				if (p.hasPermission("explosives.admininfo") || p.isOp()) {
					msg(p, ChatColor.BLUE + "Admin-Informations");
					msg(p, "MemoryFile Size  : " + ChatColor.YELLOW + getFileSize("memoryfile.yml"));
				} else {
					msg(p, "You have no permission");
				}
				return true;
			}	
			
			// Book
			if (args[0].equalsIgnoreCase("book")) {
			  if (p.hasPermission("explosives.book") || p.isOp()) {
					// Only one book per player is handed out while the cache still holds that
					// player.
					if(!Cache.hasBook(p)) {
						// The book only goes into an empty hand, so no held item is overwritten.
						if(p.getItemInHand().getType().equals(Material.AIR) ) {
							p.setItemInHand(Recipe.mat_book);
							// Buch wird gemerkt und verzögert wieder entfernt
							Cache.setBook(p);
							Cache.delayedRemoveBook(p);
						} else {
							// TODO msg wird je nach Sprache geholt
							msg(p, "Your hand is not empty! You need a empty hand.");
						}
					} else {
						msg(p, "You have allready a book! Wait a minute!");
					}
				} else {
					msg(p, "You have no permission");
				}
				return true;
			}	
			
			// all other
			msg(p, "Unknown command");
			help(p);
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

	private void help(Player player) {
		msg(player, "Commands:");
		msg(player, "() = optional, [] = need");
		msg(player, "/expl version");
		msg(player, "/expl info");
		msg(player, "/expl book");
		
	}
	
	/**
	 * Initialise the Metrics stats service
	 * 
	 * @param state Current development state
	 */
	private void startMetricsService(String state) {
		try {
		    Metrics metrics = new Metrics(this);
		    // Create our graph
		    Metrics.Graph stateUsedGraph = metrics.createGraph("Development state use");
		    // Each server reports the constant 1 on a plot named after the type field, so the
		    // graph counts servers per state.
		    stateUsedGraph.addPlotter(new Metrics.Plotter(type) {
		        @Override
		        public int getValue() {
		            return 1;
		        }
		    });
		    metrics.start();
		} catch (Exception e) {
			log.severe("[" + pdf.getName() + "] Metrics result: INIT FAILED");
		}
	}
	
	/**
	 * Start de Updater
	 */
	private void startUpdateService() {
		try {
			// Auto update is on unless main.AutoUpdate is set to false. A non-Boolean value throws
			// and is logged as INIT FAILED.
			if((Boolean) configFile.getValueDefault("main.AutoUpdate", true)) {
				Updater updater = new Updater(this, 66596, this.getFile(), Updater.UpdateType.DEFAULT, false);
				msg("Updater result: " + updater.getResult().toString());
			}
		} catch (Exception e) {
			log.severe("[" + pdf.getName() + "] Updater result: INIT FAILED");
		}
	}
	
	private boolean hasEntityLib() {
        for (int i = 0; i < this.getServer().getPluginManager().getPlugins().length; i++) {
            // This is a substring match, so any plugin whose name contains BKCommonLib counts.
            if (this.getServer().getPluginManager().getPlugins()[i].getName().contains("BKCommonLib")) {
                return true;
            }
        }
        return false;
	}
	
	public String getFileSize(String filename) {
		 File ConfigFile = new File(this.getDataFolder(), filename);
		 int size = Math.round(ConfigFile.length());
		 // Below 1024 the exact byte count is shown, otherwise whole kilobytes rounded down. For
		 // example, 1500 bytes gives "1 kByte" and 2048 gives "2 kByte". A missing file has length
		 // 0 and gives "0 Byte".
		 if(size < 1024) {
			 return (String.valueOf(size) + " Byte");
		 } else {
			 return (String.valueOf(Math.round((ConfigFile.length()/1024))) + " kByte");
		 }
	}
	
}
