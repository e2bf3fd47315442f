// Stand-in for the Bukkit API (no registry serves it): the kinds of entity the stand-in server can hold.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE
}
