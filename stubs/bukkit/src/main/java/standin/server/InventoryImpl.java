// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.util.Arrays;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A plain slot array with no viewers or stack-size limit, so, unlike CraftBukkit, a change here
 * reaches no player who has the inventory open.
 */
public class InventoryImpl implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public InventoryImpl(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override public int getSize() { return items.length; }
    @Override public String getName() { return title; }
    @Override public String getTitle() { return title; }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }
    @Override public void clear() { Arrays.fill(items, null); }

    @Override
    public String toString() { return "Inventory[" + title + ", " + items.length + " slots]"; }
}
