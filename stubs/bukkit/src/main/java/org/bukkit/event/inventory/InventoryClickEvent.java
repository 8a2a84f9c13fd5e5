// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of a view. Raw slots below the top size are the top inventory's slots; the
 * next 27 are the player's storage slots 9-35 and the 9 after those the hotbar 0-8. Any other raw
 * slot is outside (no clicked inventory).
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private final int slot;
    private final ClickType click;
    private final Inventory clickedInventory;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        int top = view.getTopInventory().getSize();
        Inventory bottom = view.getBottomInventory();
        if (rawSlot >= 0 && rawSlot < top) {
            clickedInventory = view.getTopInventory();
            slot = rawSlot;
        } else if (bottom != null && rawSlot >= top && rawSlot < top + 36) {
            clickedInventory = bottom;
            slot = rawSlot - top < 27 ? rawSlot - top + 9 : rawSlot - top - 27;
        } else {
            clickedInventory = null;
            slot = rawSlot;
        }
    }

    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return slot; }
    public ClickType getClick() { return click; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public ItemStack getCurrentItem() { return clickedInventory == null ? null : clickedInventory.getItem(slot); }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
