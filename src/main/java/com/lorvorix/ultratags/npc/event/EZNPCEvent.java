/*
 * Base Bukkit event carrying the player and EZNPC involved; both are set once in the constructor
 * and only read afterwards.
 */
package com.lorvorix.ultratags.npc.event;

import com.lorvorix.ultratags.npc.EZNPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Abstract, so each subclass supplies the getHandlers method that Bukkit's Event requires.
 */
public abstract class EZNPCEvent extends Event {

    private Player player;
    private EZNPC npc;

    public EZNPCEvent(Player player, EZNPC npc) {
        this.player = player;
        this.npc = npc;
    }

    public Player getPlayer() {
        return player;
    }

    public EZNPC getNPC() {
        return npc;
    }
}
