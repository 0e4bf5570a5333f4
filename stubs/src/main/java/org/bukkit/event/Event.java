// Stand-in for the Bukkit API (not served by any registry): every stand-in event can be
// cancelled; the server applies what follows an event only when it was not.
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
