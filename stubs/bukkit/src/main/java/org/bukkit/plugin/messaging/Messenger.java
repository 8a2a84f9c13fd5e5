// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    void registerOutgoingPluginChannel(Plugin plugin, String channel);
    void unregisterOutgoingPluginChannel(Plugin plugin);
    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
}
