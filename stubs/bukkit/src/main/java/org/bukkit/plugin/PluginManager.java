// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every @EventHandler method (public ones including inherited, and the class's own) of the listener. */
    void registerEvents(Listener listener, Plugin plugin);
    /** Calls, by priority, every handler whose parameter type is assignable from the event's class. */
    void callEvent(Event event);
    boolean isPluginEnabled(String name);
    Plugin getPlugin(String name);
    Plugin[] getPlugins();
    void disablePlugin(Plugin plugin);
}
