/*
 * Sends legacy-formatted text to the player's action bar through the Spigot chat API, turning §
 * colour codes into chat components first.
 */
package com.lorvorix.ultratags.utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBar {

    /**
     * An empty text clears the action bar.
     */
    public void sendActionBar(Player player, String text) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }
}
