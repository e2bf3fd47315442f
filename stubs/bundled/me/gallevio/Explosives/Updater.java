// Stand-in for the Updater class that the plug-in bundles (no registry serves it): no update server can be reached from
// here, so it checks nothing and its result says so.
package me.gallevio.Explosives;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class Updater {

	public enum UpdateType {
		DEFAULT
	}

	public enum UpdateResult {
		NO_UPDATE_SERVER
	}

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
	}

	public UpdateResult getResult() {
		return UpdateResult.NO_UPDATE_SERVER;
	}
}
