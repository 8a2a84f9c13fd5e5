/*
 * Lazily creates and caches one User per Player in a static map; nothing in this class ever
 * removes entries.
 */
package com.lorvorix.ultratags.user;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Users {

    /**
     * Keyed by the Player object itself, so lookups depend on Player's equals and hashCode.
     */
    public static HashMap<Player, User> users = new HashMap<>();

    public static User getUser(Player player) {
        if(!users.containsKey(player)) {
            users.put(player, new User(player));
            return users.get(player);
        } else {
            return users.get(player);
        }
    }

}
