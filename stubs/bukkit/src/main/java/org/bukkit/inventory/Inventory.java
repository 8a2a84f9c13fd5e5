// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();
    String getName();
    String getTitle();
    InventoryHolder getHolder();
    /** The stored stack itself (changing it changes the inventory), or null for an empty slot. */
    ItemStack getItem(int index);
    /** Stores a copy; null or AIR empties the slot. */
    void setItem(int index, ItemStack item);
    ItemStack[] getContents();
    void clear();
}
