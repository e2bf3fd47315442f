/*
 * Holds the locations of wireless bombs in three lists, one per channel. ExpListener adds to them
 * when a bomb is activated, removes entries on detonation, and clears a location from every list
 * when its block is broken. A channel number outside 1 to 3 leaves all lists untouched.
 */
package me.gallevio.Explosives;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class ChannelManager {

	private Explosives plugin;
	
	public List<Location> channel1_sp = new ArrayList<Location>();
	public List<Location> channel2_sp = new ArrayList<Location>();
	public List<Location> channel3_sp = new ArrayList<Location>();

	public ChannelManager(Explosives plu) {
		plugin = plu;
	}
	
	
	/**
	 * Adds loc only if no equal Location is already on that channel and returns false for a
	 * duplicate. Location.equals compares world, coordinates and rotation, so 10.0 and 10.5 count
	 * as different spots.
	 */
	public boolean setBombLocation(Location loc, int channel) {
		switch (channel) {
			case 1:
				for (Location location : this.channel1_sp) {
					if (location.equals(loc)) {
						return false;
					}
				}
				this.channel1_sp.add(loc);
				return true;
			case 2:
				for (Location location : this.channel2_sp) {
					if (location.equals(loc)) {
						return false;
					}
				}
				this.channel2_sp.add(loc);
				return true;
			case 3:
				for (Location location : this.channel3_sp) {
					if (location.equals(loc)) {
						return false;
					}
				}
				this.channel3_sp.add(loc);
				return true;
			default:
				break;
			}
		return true;
	}
	

	public boolean removeBombLocation(Location loc, int channel) {
		switch (channel) {
			case 1:
				this.channel1_sp.remove(loc);
				break;
			case 2:
				this.channel2_sp.remove(loc);
				break;
			case 3:
				this.channel3_sp.remove(loc);
				break;
			default:
				break;
			}
		return true;
	}

	public boolean removeBombLocationList(List<Location> loc, int channel) {
		switch (channel) {
			case 1:
				this.channel1_sp.removeAll(loc);
				break;
			case 2:
				this.channel2_sp.removeAll(loc);
				break;
			case 3:
				this.channel3_sp.removeAll(loc);
				break;
			default:
				break;
			}
		return true;
	}
	
	/**
	 * Turns the player's metadata string into a channel number: "channel2" gives 2, "channel3"
	 * gives 3, and any other value gives 1.
	 */
	public int getChannel(String channelMeta) {
		switch (channelMeta) {
			case "channel2":
				return 2;
			case "channel3":
				return 3;
			case "FALSE":
				return 1;
			default:
				return 1;
		}
	}
	
}
