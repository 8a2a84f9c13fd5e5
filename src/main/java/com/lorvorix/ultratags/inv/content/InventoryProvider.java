/*
 * Interface with two callbacks, each given a player and an InventoryContents.
 */
package com.lorvorix.ultratags.inv.content;

import org.bukkit.entity.Player;

public interface InventoryProvider {
	void refresh(Player player, InventoryContents contents);

	void init(Player player, InventoryContents contents);
}
