/*
 * Tracks bomb locations for three numbered channels in three public lists. setBombLocation adds a
 * location once per channel, the remove methods take locations out again, and getChannel turns a
 * stored metadata string into the channel number these methods expect.
 */
package me.gallevio.Explosives.Manager;

import java.util.ArrayList;
import java.util.List;

import me.gallevio.Explosives.Explosives;

import org.bukkit.Location;

public class ChannelManager {
	
	private Explosives plugin;
	
	public ChannelManager(Explosives instance) {
		this.plugin = instance;
	}
	
	public List<Location> channel1_sp = new ArrayList<Location>();
	public List<Location> channel2_sp = new ArrayList<Location>();
	public List<Location> channel3_sp = new ArrayList<Location>();
	
	public boolean setBombLocation(Location loc, int channel) {
		switch (channel) {
		case 1:
			// Location.equals needs the same world and exact coordinates; a match returns false
			// and nothing is added.
			for(Location channel1 : channel1_sp ) if (channel1.equals(loc)) return false;
			channel1_sp.add(loc);
			return true;
		case 2:
			for(Location channel2 : channel2_sp ) if (channel2.equals(loc)) return false;
			channel2_sp.add(loc);
			return true;
		case 3:
			for(Location channel3 : channel3_sp ) if (channel3.equals(loc)) return false;
			channel3_sp.add(loc);
			return true;
		// Channels outside 1 to 3 store nothing but still report success.
		default: 
			return true;
		}
	}
	
	public boolean removeBombLocation(Location loc, int channel) {
		switch(channel) {
		case 1:
			channel1_sp.remove(loc);
			break;
		case 2:
			channel2_sp.remove(loc);
			break;
		case 3:
			channel3_sp.remove(loc);
			break;
		}
		// Returns true whether or not the location was present.
		return true;
	}
	
	public boolean removeBombLocationList(List<Location> loc, int channel) {
		switch(channel) {
		case 1:
			channel1_sp.removeAll(loc);
			break;
		case 2:
			channel2_sp.removeAll(loc);
			break;
		case 3:
			channel3_sp.removeAll(loc);
			break;
		}
		return true;
	}
	
	/**
	 * Maps "channel2" to 2 and "channel3" to 3; "FALSE" (what the metadata getters return when
	 * nothing is set) and any other string give 1, while a null argument throws
	 * NullPointerException from the string switch.
	 */
	public int getChannel(String channelMeta) {
		switch(channelMeta) {
		case "channel2":
			return 2;
		case "channel3":
			return 3;
		case "FALSE":
			return 1;
		}
		return 1;
	}

}
