// Stand-in for the Bukkit API (no registry serves it): a class whose @EventHandler methods a plug-in registers.
package org.bukkit.event;

public interface Listener {
}
