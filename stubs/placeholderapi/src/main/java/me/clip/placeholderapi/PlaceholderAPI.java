// Stand-in of PlaceholderAPI's static entry point: fills %player_name% and leaves the rest.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return player == null || player.getName() == null ? text : text.replace("%player_name%", player.getName());
    }
}
