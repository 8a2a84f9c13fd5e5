/*
 * The callback a Button holds, given the player and the click kind.
 */
package com.lorvorix.ultratags.gui;

import org.bukkit.entity.Player;

public interface Action {

    void run(final Player p, final ActionType type);
}
