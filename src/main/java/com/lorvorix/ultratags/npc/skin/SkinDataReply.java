package com.lorvorix.ultratags.npc.skin;

/**
 * Single-method listener whose done method receives a SkinData value.
 */
public interface SkinDataReply {

    void done(SkinData skinData);
}
