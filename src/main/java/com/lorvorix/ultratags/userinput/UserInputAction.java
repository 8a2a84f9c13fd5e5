package com.lorvorix.ultratags.userinput;

import org.bukkit.entity.Player;

/**
 * Handler given the player and their input string, returning a boolean result.
 */
public interface UserInputAction {

    boolean run(Player player, String input);
}
