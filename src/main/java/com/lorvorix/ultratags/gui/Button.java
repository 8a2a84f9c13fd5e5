/*
 * Pairs a GUIItem with a click Action, placeholder values and a ButtonType. GUI places INIT
 * buttons only in init and REFRESH buttons only in refresh. construct renders the item with the
 * placeholders applied. The setters return this for chaining.
 */
package com.lorvorix.ultratags.gui;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class Button {

    private GUIItem guiItem;
    private Action action;
    private HashMap<String, String> placeholders;
    private ButtonType type;

    public Button(GUIItem guiItem) {

        this.guiItem = guiItem;
        placeholders = new HashMap<>();
        // The default action does nothing, so callers can invoke it without a null check.
        action = (p, a) -> {};
        // The REFRESH default means GUI places this button on each refresh, not in init.
        type = ButtonType.REFRESH;
    }

    public Button(GUIItem guiItem, Action action) {

        this.guiItem = guiItem;
        placeholders = new HashMap<>();
        this.action = action;
        type = ButtonType.REFRESH;
    }

    public Button setButtonType(ButtonType type) {

        this.type = type;

        return this;
    }

    public Button addPlaceholder(String key, String value) {

        placeholders.put(key, value);

        return this;
    }

    public Button setPlaceholders(HashMap<String, String> placeholders) {

        this.placeholders = placeholders;

        return this;
    }

    public boolean equals(Button button) {

        // This overloads Object.equals. It builds each item twice and also compares amounts,
        // because isSimilar ignores stack size.
        return construct().isSimilar(button.construct()) && construct().getAmount() == button.construct().getAmount();
    }

    public ItemStack construct() {

        // Not a copy: the placeholders and name set here land on the stored guiItem itself.
        GUIItem clone = getGuiItem();
        clone.setPlaceholders(placeholders);
        if (guiItem.getName() != null) {
            clone.name(guiItem.getNamePlaceholders(guiItem.getName(), placeholders));
        }

        return clone.get();
    }

    /**
     * Resets this instance in place and returns it; any earlier placeholders, action and type are
     * discarded.
     */
    public Button createNewEmpty(GUIItem guiItem) {

        this.guiItem = guiItem;
        placeholders = new HashMap<>();
        action = (p, a) -> {};
        type = ButtonType.REFRESH;

        return this;
    }

    public Button createNew(GUIItem guiItem, Action action) {

        this.guiItem = guiItem;
        placeholders = new HashMap<>();
        this.action = action;
        type = ButtonType.REFRESH;

        return this;
    }

    public GUIItem getGuiItem() {

        return guiItem;
    }

    public void setAction(Action action) {

        this.action = action;
    }

    public Action getAction() {

        return action;
    }

    public ButtonType getType() {

        return type;
    }

    public HashMap<String, String> getPlaceholders() {

        return placeholders;
    }
}
