/*
 * Callback that receives the player and the raw chat line they answered with.
 */
package com.lorvorix.api.dialog;

import org.bukkit.entity.Player;

public interface DialogAction {

    void run(Player player, String answer);

}
