/*
 * Callbacks that take a player and their InventoryContents, one to initialise and one to refresh.
 */
package com.lorvorix.api.inv.content;

import com.lorvorix.ultratags.inv.content.InventoryContents;

import org.bukkit.entity.Player;

public interface InventoryProvider {

  void refresh(Player player, InventoryContents contents);

  void init(Player player, InventoryContents contents);
}
