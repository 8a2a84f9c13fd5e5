// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Declares only a few of the methods of Bukkit's Player interface, so plugin code that calls any
 * others will not compile against this stub.
 */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    boolean isSneaking();
    void setSneaking(boolean sneak);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void resetTitle();
    void sendPluginMessage(Plugin source, String channel, byte[] message);
    Spigot spigot();

    abstract class Spigot {
        public abstract void sendMessage(BaseComponent... components);
        public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
