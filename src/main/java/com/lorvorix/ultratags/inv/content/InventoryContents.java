/*
 * Holds a rows-by-nine grid of Buttons for one opened menu, filled by the provider through the set
 * overloads and copied into the Bukkit chest by apply. The name-based overloads look items up in
 * the storage of the provider, which must then be a GUI. The item-based ones wrap the item and
 * action in a new Button. Every overload ends in the bounds-checked row and column set.
 * setInventory must attach the chest before apply runs.
 */
package com.lorvorix.ultratags.inv.content;

import com.lorvorix.ultratags.gui.Action;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.inv.SmartInventory;

import java.util.HashMap;

import org.bukkit.inventory.Inventory;

/**
 * The Buttons of one open menu, by row and column.
 */
public class InventoryContents {

    private final SmartInventory smartInventory;
    /**
     * Sized once from the menu's rows at construction, so changing rows later does not resize this
     * grid.
     */
    private final Button[][] buttons;
    private final Pagination pagination = new Pagination();
    private Inventory inventory;

    public InventoryContents(SmartInventory smartInventory) {
        this.smartInventory = smartInventory;
        this.buttons = new Button[smartInventory.getRows()][9];
    }

    /**
     * Places the button at its item's row and column.
     */
    public InventoryContents set(Button button) {
        return set(button.getGuiItem().getRow(), button.getGuiItem().getColumn(), button);
    }

    public InventoryContents set(int row, int column, Button button) {
        // Out-of-range positions are dropped without error, so row 3 in a three-row menu, or
        // column 9, simply shows nothing.
        if (row >= 0 && row < buttons.length && column >= 0 && column < 9) buttons[row][column] = button;
        return this;
    }

    public InventoryContents set(GUIItem item, Action action) {
        return set(new Button(item, action));
    }

    /**
     * The placeholders go onto a copy, so the item keeps its template for the next refresh.
     */
    public InventoryContents set(GUIItem item, Action action, HashMap<String, String> placeholders) {
        // The clone gets the source item's row, column and original lore back before the Button is
        // built, so the placeholders are filled from the template and never from values filled on
        // an earlier refresh.
        GUIItem copy = item.clone().slots(item.getRow(), item.getColumn()).lore(item.getOriginalLore());
        return set(new Button(copy, action).setPlaceholders(placeholders));
    }

    /**
     * Places the item that the menu registered under this name.
     */
    public InventoryContents set(String name, Action action) {
        // Casts the provider to GUI, so a provider of any other type makes this throw
        // ClassCastException.
        return set(((GUI) smartInventory.getProvider()).getStorage().getGUIItem(name), action);
    }

    public InventoryContents set(String name, Action action, HashMap<String, String> placeholders) {
        return set(((GUI) smartInventory.getProvider()).getStorage().getGUIItem(name), action, placeholders);
    }

    public InventoryContents setAir(int row, int column) {
        return set(row, column, null);
    }

    public Button get(int row, int column) {
        // Unlike set, this has no bounds check; onClick calls it only with raw slots below the
        // chest size.
        return buttons[row][column];
    }

    public SmartInventory getSmartInventory() {
        return smartInventory;
    }

    public Pagination pagination() {
        return pagination;
    }

    public SlotIterator newIterator(SlotIterator.Type type, int row, int column) {
        return new SlotIterator(this, type, row, column);
    }

    public int getRows() {
        return buttons.length;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Writes every slot into the chest.
     */
    public void apply() {
        for (int row = 0; row < buttons.length; row++) {
            for (int column = 0; column < 9; column++) {
                Button button = buttons[row][column];
                // Slot index is row * 9 + column, so row 2, column 4 is slot 22; an empty cell
                // writes null, which leaves no stale item, and construct runs again on every
                // apply, which is once per tick while the menu is open.
                inventory.setItem(row * 9 + column, button == null ? null : button.construct());
            }
        }
    }
}
