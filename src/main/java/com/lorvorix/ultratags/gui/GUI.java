/*
 * Base for a chest screen built on SmartInventory, which uses this class as its provider.
 * Subclasses supply the title, rows and buttons. open waits until actuallyOpen has run, then
 * builds the inventory through set and opens it. init places INIT buttons plus an optional back
 * sign, and refresh places REFRESH buttons. The inventory field is assigned only in set, so close
 * and setClosable need set to have run first.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.inv.SmartInventory;
import com.lorvorix.ultratags.inv.content.InventoryContents;
import com.lorvorix.ultratags.inv.content.InventoryProvider;
import com.lorvorix.ultratags.userinput.Callback;
import com.lorvorix.ultratags.x.XMaterial;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class GUI implements InventoryProvider {

    private Player p;
    private SmartInventory inventory;
    /**
     * The gate polled by the task in open. Only actuallyOpen sets it, and nothing clears it.
     */
    private boolean allowedOpen = false;
    private GUIStorage storage = new GUIStorage();
    private String title;
    private int rows;

    public GUI() { }

    /**
     * The older screens' form: the title and rows are given here and their items are registered
     * by name, for InventoryContents.set(name, ...).
     */
    public GUI(String name, String title, String id, int rows) {
        this.title = title;
        this.rows = rows;
        // This form releases the gate at once, so a later open proceeds on its first tick.
        actuallyOpen();
    }

    public void registerItems(GUIItem[] items) {
        for (GUIItem item : items) {
            storage.register(item, item.getInternalName());
        }
    }

    public GUIStorage getStorage() {
        return storage;
    }

    public String getGUIName() {

        // Joins the first segment of three random UUIDs, 8 hex characters each, for 24 characters.
        // Each call returns a new value, so id and setName in set receive different strings.
        return UUID.randomUUID().toString().split("-")[0] + UUID.randomUUID().toString().split("-")[0] + UUID.randomUUID().toString().split("-")[0];
    }

    public String getTitle() { return title; }
    public int getRows() { return rows; }
    /**
     * By default there are no buttons, no back action, and color code 9, which is used in the back
     * sign's name.
     */
    public Button[] getButtons() { return new Button[0]; }
    public String getColorCode() { return "9"; }

    public Callback<Player> getBackAction() {

        return null;
    }

    public boolean hasBackButton() {

        return false;
    }

    public void close(Player player) {

        inventory.close(player);
    }

    public void setClosable(boolean closeable) {
        inventory.setCloseable(closeable);
    }

    public void open(Player player) {
        // Polls every tick until actuallyOpen() has been called, then opens once and cancels its
        // own task, so each call ends its own polling
        int[] task = new int[1];
        task[0] = Bukkit.getScheduler().runTaskTimer(EZApi.getPluginAPI(), () -> {
            if (allowedOpen) {
                set();
                inventory.open(player);
                Bukkit.getScheduler().cancelTask(task[0]);
            }
        }, 0, 1).getTaskId();
    }

    public void set() {

        // Rows are clamped to 1 through 6, so 8 becomes 6 and 0 becomes 1.
        inventory = SmartInventory.builder()
                .id(getGUIName())
                .manager(EZApi.manager())
                .size(getRows() > 6 ? 6 : getRows() < 1 ? 1 : getRows())
                .title(getTitle())
                .provider(this)
                .setName(getGUIName())
                .build();
    }

    @Override
    public void refresh(Player p, InventoryContents c) {

        // Places every button whose type is not INIT, which with two types means the REFRESH ones,
        // on each refresh call.
        for (Button button : getButtons()) {
            if (button.getType() != ButtonType.INIT) {
                c.set(button);
            }
        }
    }

    @Override
    public void init(Player p, InventoryContents c) {

        for (Button button : getButtons()) {
            if (button.getType() != ButtonType.REFRESH) {
                c.set(button);
            }
        }

        // The sign's position uses the unclamped getRows() - 1 and 4. getBackAction is called
        // again when the sign is clicked.
        if (hasBackButton() && getBackAction() != null) {
            c.set(new Button(new GUIItem(XMaterial.OAK_SIGN).name("&" + getColorCode() + "&lBack").lore("&fClick to go back.").slots(getRows() - 1, 4), (player, a) -> getBackAction().run(player)));
        }
    }

    /**
     * Lets a pending or later open proceed.
     */
    public void actuallyOpen() {
        allowedOpen = true;
    }
}
