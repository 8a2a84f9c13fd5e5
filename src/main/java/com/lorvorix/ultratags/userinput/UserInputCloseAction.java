package com.lorvorix.ultratags.userinput;

import org.bukkit.entity.Player;

/**
 * Handler taking a player along with separate cancelled and success flags.
 */
public interface UserInputCloseAction {

    void run(Player player, boolean cancelled, boolean success);
}
