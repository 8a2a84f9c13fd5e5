// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import standin.server.PluginManagerImpl;

/** Handlers live in the server's plugin manager; this object is only the per-event-class marker. */
public class HandlerList {
    public HandlerList() {}

    /** Removes every handler of the listener; an event being dispatched still reaches the ones it had. */
    public static void unregisterAll(Listener listener) {
        PluginManager pm = Bukkit.getServer() == null ? null : Bukkit.getPluginManager();
        if (pm instanceof PluginManagerImpl) ((PluginManagerImpl) pm).unregister(listener);
    }
}
