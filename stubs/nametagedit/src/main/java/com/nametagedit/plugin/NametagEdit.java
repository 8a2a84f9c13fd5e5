// Stand-in of the NametagEdit plugin: keeps each player's nametag prefix and prints each change.
package com.nametagedit.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds each player's prefix in a map keyed by UUID, made on enable; a player without one gets an
 * empty prefix, and each actual change or clear is printed.
 */
public class NametagEdit extends JavaPlugin {

    private static NametagApi api;

    @Override
    public void onEnable() {
        api = new NametagApi();
    }

    public static NametagApi getApi() {
        return api;
    }

    public static class NametagApi {

        private final Map<UUID, String> prefixes = new HashMap<>();

        public Nametag getNametag(Player player) {
            return new Nametag(prefixes.getOrDefault(player.getUniqueId(), ""));
        }

        public void setPrefix(Player player, String prefix) {
            String old = prefixes.put(player.getUniqueId(), prefix);
            if (!prefix.equals(old)) {
                Bukkit.getConsoleSender().sendMessage("[NametagEdit] " + player.getName() + "'s prefix is now '" + prefix + "'");
            }
        }

        public void clearNametag(Player player) {
            if (prefixes.remove(player.getUniqueId()) != null) {
                Bukkit.getConsoleSender().sendMessage("[NametagEdit] " + player.getName() + "'s nametag is cleared");
            }
        }
    }

    public static class Nametag {

        private final String prefix;

        Nametag(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}
