package me.gallevio.Explosives;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class FileManager {
	
	private Logger log;
	private File configFile;
	private FileConfiguration config;
	private String version, fileName, pluginName, createDialog, updateDialog;
	
	/**
	 * Loads the YAML once before loadFile so its Version key can be compared with the plugin
	 * version.
	 */
	public FileManager(PluginDescriptionFile pdf, Logger log, String filename, String folder, InputStream input, boolean config_neu) {
		this.log = log;
		this.fileName = filename;
		this.version = pdf.getVersion();
		this.pluginName = "[" + pdf.getName() +  "] ";
		this.configFile = new File(folder, filename);	
		this.config = YamlConfiguration.loadConfiguration(configFile);
		this.createDialog = "Sucsessfully create file '" + filename + "'";
		this.updateDialog = "Sucsessfully update file '" + filename + "'";
		
		loadFile(input, config_neu, filename, folder);
	}
	
	/**
	 * loadFile
	 * @param Input INPUT instream from resource
	 * @param Config_neu ob ein neues ersetellt werden soll (true/false) 
	 * @param filename Dateiname (z.b. config.yml)
	 * @param folder Pfad ohne filename
	 */
	public void loadFile(InputStream Input, boolean Config_neu, String filename, String folder) {
		// A missing file, or one without a Version key, is overwritten with the bundled resource.
		// An existing versioned file is replaced only if its Version differs, ignoring case, and
		// Config_neu is true.
		if (configFile.exists() && config.getString("Version") != null) {
			// Neuere Version?
			if (!config.getString("Version").equalsIgnoreCase(version) && Config_neu) {
				// Alten Dateinamen (fn) erzeugen
				File source = new File(folder, fileName);
				File destination = new File(folder, fileName + ".old");
				// Any earlier .old backup is deleted first so the rename can take its name. The
				// previous file is kept as filename.old.
				destination.delete();
				source.renameTo(destination);
				
				// Neue Datei schreiben
				configFile.getParentFile().mkdirs();
				copy(Input, configFile);
				log.info(pluginName + updateDialog);
			}
		} else {
			// Keine Datei gefunden? => Config erzeugen
			configFile.getParentFile().mkdirs();
			copy(Input, configFile);
			log.info(pluginName  + createDialog);
		}
		
		// Neues File laden
		configFile = new File(folder, filename);	
		// Reloaded so config reflects the file just written rather than the state before copying.
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	// Einen Values zurückgeben
	// @see Path über Getter ( / => ".")
	// @param Path zu dem Feld
	// @return Den Wert als Object (AUFPASSEN!!!)
	public Object getValue(String path) {
		 return config.get(path);
	}
	
	// Einen Values zurückgeben
	// @see Path über Getter ( / => ".")
	// @param Path zu dem Feld
	// @return Den Wert als Object (AUFPASSEN!!!) mit Return wenn Path nicht gefunden
	public Object getValueDefault(String path, Object obj) {
		return config.get(path, obj);
	}
	
	// Gibt die Werte eines Konfigurationsabschnitts als Hashmap zurück
	public HashMap<String, String> getHashMap(String path) {
		
		// Erzeuge Fehlschlag Hashmap
		HashMap<String, String> temp = new HashMap<String, String>();
		
		try {
			// A missing section or a non-string value throws and is caught. Entries read before
			// the failure stay in the returned map.
			for (Map.Entry<String, Object> element : config.getConfigurationSection(path).getValues(false).entrySet()) {
				temp.put(element.getKey(), (String) element.getValue());
			}
			return temp;
		} catch (Exception e) {
			return temp;
		}	
	}
	
	// Liste wird gekürzt um Duplikate und zurückgegeben
	public List<String> getUniqueList(String path) {
		// Duplicates are dropped through a HashSet, so the original order is not kept.
		return uniqueList((List<String>) config.getList(path));
	}
	
	// Value wird gesetzt
	public void setValue(String path, Object value) {
		// Setzen, Speichern
		config.set(path, value);
		try {
			// Every change is written to disk at once. On an IOException the value stays set in
			// memory only.
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// Liste wird geholt
	public List<String> getList(String path) {
		return config.getStringList(path);
	}
	// Liste wird gesetzt
	public void setList(String path, List<String> list) {
		config.set(path, list);
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Liste wird gekürzt um Duplikate und gesetzt
	public void setUniqueList(String path, List<String> list) {
		config.set(path, uniqueList(list));
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Copy Funktion Als Hilfsfunktion 
	// in (InputStream) von Config
	// file (Config_file)
	private void copy(InputStream in, File file) {
	    try {
	        OutputStream out = new FileOutputStream(file);
	        byte[] buf = new byte[1024];
	        int len;
	        while((len=in.read(buf))>0){
	            out.write(buf,0,len);
	        }
	        out.flush();	
	        out.close();
	        // Closes the input stream, so each resource stream can be copied only once. Any error
	        // is logged as a warning and not passed on.
	        in.close();
	    } catch (Exception e) {
	    	Bukkit.getLogger().warning(pluginName + " Warning in CopyFunction_Config [Only a WARNING!]");
	    }
	}
	
	// Führt eine String Liste, eine Werteverdoppelungs Überprüfung durch
	// @return List<String>
	private List<String> uniqueList(List<String> list) {
		return new ArrayList<String>(new HashSet<String>(list));
	}
	
}
