// Stand-in for the Bukkit API (no registry serves it): something that happened on the server; a listener may cancel it.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
