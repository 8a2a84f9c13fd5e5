/*
 * Receives the chosen material, or null with close=true when the picker closes.
 */
package com.lorvorix.ultratags.gui;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface GUIMaterialAction {

    void run(Player player, Material material, boolean close);

}
