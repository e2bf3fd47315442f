/*
 * Keeps an in-memory list of player names that have a book: setBook records a name, hasBook checks
 * for it, and delayedRemoveBook schedules that name's removal one minute later through the
 * plugin's scheduler.
 */
package me.gallevio.Explosives.Manager;

import java.util.ArrayList;
import java.util.List;

import me.gallevio.Explosives.Explosives;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CacheManager {
	
	private Explosives plugin;
	
	public CacheManager(Explosives instance) {
		this.plugin = instance;
	}
	
	public List<String> BookSpeicher = new ArrayList<String>();
	
	public boolean hasBook(Player player) {
		for (String str : BookSpeicher) {
			// Names match here case-insensitively.
			if (str.equalsIgnoreCase(player.getName())) return true;
		}
		return false;
	}
	
	public void setBook(final Player player) {
		// No duplicate check, so calling twice stores the name twice.
		BookSpeicher.add(player.getName());
	}
	
	/**
	 * Drops the name after 1200 ticks (one minute at 20 ticks per second), on the main thread.
	 */
	public void delayedRemoveBook(final Player player) {
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
		     public void run() {
		    	 // List.remove drops only the first exact, case-sensitive match, so each scheduled
		    	 // task clears one entry.
		    	 BookSpeicher.remove(player.getName());
		    }
	   }, 1200L);
	}

}
