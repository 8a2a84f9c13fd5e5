/*
 * Builds a chest menu through Builder, whose setters write straight into one private instance that
 * build returns, so repeated builds on the same Builder give the same object. open makes fresh
 * InventoryContents, lets the provider fill them with init and then refresh, creates a chest of
 * rows times nine slots, and writes the buttons into it. It registers the contents with the
 * manager before showing the chest. provider and manager must both be set before open or close is
 * called.
 */
package com.lorvorix.ultratags.inv;

import com.lorvorix.ultratags.inv.content.InventoryContents;
import com.lorvorix.ultratags.inv.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * A chest menu of rows x 9 slots whose Buttons come from its provider. The manager refreshes it
 * every tick while it is open.
 */
public class SmartInventory {

    private String id;
    private String name;
    private String title;
    private int rows;
    private boolean closeable = true;
    private InventoryProvider provider;
    private InventoryManager manager;

    private SmartInventory() { }

    /**
     * Runs the provider's init and refresh, then shows the chest.
     */
    public Inventory open(Player player) {
        InventoryContents contents = new InventoryContents(this);
        provider.init(player, contents);
        provider.refresh(player, contents);
        // size(3) gives a chest of 27 slots; since rows * 9 is always a multiple of nine, six rows
        // give the largest chest of 54.
        Inventory inventory = Bukkit.createInventory(player, rows * 9, title);
        contents.setInventory(inventory);
        contents.apply();
        // Registered before openInventory, so the close event of the player's previous menu
        // already finds these contents tracked and is ignored by onClose because the chest
        // differs.
        manager.setOpened(player, contents);
        player.openInventory(inventory);
        return inventory;
    }

    public void close(Player player) {
        // Forgets the menu first, so the close event raised by closeInventory finds nothing
        // tracked and a menu that is not closeable is not reopened.
        manager.setOpened(player, null);
        player.closeInventory();
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public int getRows() {
        return rows;
    }

    public InventoryProvider getProvider() {
        return provider;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance, and build returns it without copying.
         */
        private final SmartInventory inventory = new SmartInventory();

        public Builder id(String id) {
            inventory.id = id;
            return this;
        }

        public Builder setName(String name) {
            inventory.name = name;
            return this;
        }

        public Builder title(String title) {
            inventory.title = title;
            return this;
        }

        public Builder size(int rows) {
            inventory.rows = rows;
            return this;
        }

        public Builder provider(InventoryProvider provider) {
            inventory.provider = provider;
            return this;
        }

        public Builder manager(InventoryManager manager) {
            inventory.manager = manager;
            return this;
        }

        public SmartInventory build() {
            return inventory;
        }
    }
}
