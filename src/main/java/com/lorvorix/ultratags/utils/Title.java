/*
 * Passes the arguments to Bukkit's Player.sendTitle, which takes the two texts first and then the
 * fade-in, stay and fade-out ticks; clearTitle resets the shown title.
 */
package com.lorvorix.ultratags.utils;

import org.bukkit.entity.Player;

public class Title {

    /**
     * Times are in ticks.
     */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public static void clearTitle(Player player) {
        player.resetTitle();
    }
}
