package org.bukkit.event;

/** Stand-in for Paper's Event; it keeps the cancelled flag that its Cancellable kinds expose. */
public abstract class Event {
    private boolean cancelled;

    /**
     * Every event here answers this, even ones that are not Cancellable; in Paper only Cancellable
     * events have it.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
