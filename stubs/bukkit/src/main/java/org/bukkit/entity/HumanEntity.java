// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends InventoryHolder {
    String getName();
    UUID getUniqueId();
    Location getLocation();
    double getHealth();
    /** The player who last killed this entity, or null. */
    Player getKiller();
    /** Never null: without a menu open this is the player's own crafting view. */
    InventoryView getOpenInventory();
    /** Null when an InventoryOpenEvent listener cancelled the opening. */
    InventoryView openInventory(Inventory inventory);
    void closeInventory();
    /** The player's own 36 slots (storage 9-35, hotbar 0-8). */
    @Override
    Inventory getInventory();
}
