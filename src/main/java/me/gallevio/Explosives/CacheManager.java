/*
 * Keeps an in-memory list of player names. setBook adds a name and hasBook matches names without
 * regard to case. delayedRemoveBook removes one matching entry 1200 ticks later through the
 * scheduler.
 */
package me.gallevio.Explosives;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CacheManager {

	private Explosives plugin;

	public CacheManager(Explosives plu) {
		plugin = plu;
	}

	public List<String> BookSpeicher = new ArrayList<String>();

	public boolean hasBook(Player play) {
		for (String eintrag : BookSpeicher) {
			if (eintrag.equalsIgnoreCase(play.getName()) == true) {
				return true;
			}
		}
		return false;
	}

	public void setBook(Player play) {
		BookSpeicher.add(play.getName());
	}

	public void delayedRemoveBook(final Player play) {
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				// List.remove takes out only the first entry that matches exactly, so a name added
				// twice needs two removals.
				BookSpeicher.remove(play.getName());
			}
		} , 1200L); // 1200 ticks = 1 minute
	}

}
