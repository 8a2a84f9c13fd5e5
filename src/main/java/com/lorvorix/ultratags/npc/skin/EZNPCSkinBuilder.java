/*
 * Static factories pairing a plugin with a SkinType and, except for the player case, an identifier
 * string for EZNPCSkin.
 */
package com.lorvorix.ultratags.npc.skin;

import org.bukkit.plugin.Plugin;

public class EZNPCSkinBuilder {

    public static EZNPCSkin fromUsername(Plugin plugin, String username) {
        return new EZNPCSkin(plugin, SkinType.IDENTIFIER, username);
    }

    /**
     * UUIDs share IDENTIFIER with usernames, so both travel as plain strings.
     */
    public static EZNPCSkin fromUUID(Plugin plugin, String uuid) {
        return new EZNPCSkin(plugin, SkinType.IDENTIFIER, uuid);
    }

    public static EZNPCSkin fromMineskin(Plugin plugin, int mineskinid) {
        return new EZNPCSkin(plugin, SkinType.MINESKINID, String.valueOf(mineskinid));
    }

    public static EZNPCSkin fromPlayer(Plugin plugin) {
        return new EZNPCSkin(plugin, SkinType.PLAYER);
    }
}
