// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
