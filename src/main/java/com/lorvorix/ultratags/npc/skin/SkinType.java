package com.lorvorix.ultratags.npc.skin;

/**
 * Skin source kinds; EZNPCSkinBuilder uses IDENTIFIER for both usernames and UUIDs.
 */
public enum SkinType {
    IDENTIFIER,
    MINESKINID,
    PLAYER
}
