/*
 * Callback used by UserInput: receives the player, the answer or null, and the finished and exited
 * flags; as the result function, returning true ends the prompt.
 */
package com.lorvorix.ultratags.userinput;

import org.bukkit.entity.Player;

public interface UserInputDone {

    boolean run(Player p, String s, boolean finished, boolean exited);

}
