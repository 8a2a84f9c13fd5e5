/*
 * Wraps a Player together with its UUID, captured once at construction, and sends it
 * color-formatted chat messages through Message, one message per string for the list forms.
 */
package com.lorvorix.ultratags.user;

import com.lorvorix.ultratags.color.Message;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class User {

    private Player player;
    private UUID uuid;

    /**
     * Package-private: code outside this package obtains instances through Users.getUser.
     */
    User(Player player) {
        this.player = player;
        uuid = player.getUniqueId();
    }

    public Player getPlayer() {
        return player;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void sendMessage(String msg) {
        Message color = new Message(msg);
        color.sendPlayer(getPlayer(), false, true, true);
    }

    public void sendList(List<String> list) {
        for(String s : list) {
            sendMessage(s);
        }
    }

    public void sendList(String... list) {
        for(String s : list) {
            sendMessage(s);
        }
    }

}
