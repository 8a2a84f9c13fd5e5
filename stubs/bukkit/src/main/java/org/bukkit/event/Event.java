// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.event;

/** Every concrete event declares getHandlers() and a static getHandlerList(). */
public abstract class Event {
    private final boolean async;

    public Event() { this(false); }
    public Event(boolean isAsync) { this.async = isAsync; }

    public String getEventName() { return getClass().getSimpleName(); }
    public abstract HandlerList getHandlers();
    public final boolean isAsynchronous() { return async; }
}
