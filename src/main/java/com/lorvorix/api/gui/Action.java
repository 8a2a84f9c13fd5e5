/*
 * Callback run for a GUI click with the player and the kind of click.
 */
package com.lorvorix.api.gui;

import org.bukkit.entity.Player;

public interface Action {

    void run(Player player, ActionType actionType);

}
