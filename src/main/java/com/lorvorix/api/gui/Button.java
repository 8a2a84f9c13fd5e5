/*
 * Pairs a GUIItem with the Action to run on click and a placeholder map; construct applies the
 * placeholders to the item's lore, name and skull owner and returns the resulting ItemStack.
 */
package com.lorvorix.api.gui;

import com.lorvorix.api.guifile.GUIStyleConfig;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class Button {

    private GUIItem guiItem;
    private Action action;
    private HashMap<String, String> placeholders;

    public Button(GUIItem guiItem, Action action) {
        this.guiItem = guiItem;
        this.placeholders = new HashMap<>();
        this.action = action;
    }

    public Button(String guiItemName, String guiName, Action action) {
        // Takes the item from the current GUIStyleConfig style by GUI name and item name.
        this.guiItem = GUIStyleConfig.getGUIStyle().getGUIItem(guiName, guiItemName);
        this.placeholders = new HashMap<>();
        this.action = action;
    }

    public Button addPlaceholder(String key, String value) {
        placeholders.put(key, value);
        return this;
    }

    public Button setPlaceholders(HashMap<String, String> placeholders) {
        // Keeps the caller's map itself, so later addPlaceholder calls write into that map.
        this.placeholders = placeholders;
        return this;
    }

    public boolean equals(Button button) {
        // Builds both items on each call; amount is compared separately because
        // ItemStack.isSimilar ignores stack size.
        return construct().isSimilar(button.construct()) && construct().getAmount() == button.construct().getAmount();
    }

    /**
     * Adds placeholders and converts the {@link com.lorvorix.api.gui.Button} to {@link org.bukkit.inventory.ItemStack}
     * @return a {@link org.bukkit.inventory.ItemStack} from the {@link com.lorvorix.api.gui.GUIItem}.
     */
    public ItemStack construct() {
        // Despite the name, this is the GUIItem's own CustomItem, so placeholders are written into
        // the shared item. Repeated calls still work because CustomItem rebuilds lore from its
        // original lore.
        CustomItem clone = guiItem.getCustomItem();
        clone.setPlaceholders(placeholders);
        if(guiItem.getTitle() != null) {
            // The name is set from the stored title template rather than the current display name,
            // because setPlaceholders replaced keys in the name in place and a later call would
            // find none left.
            clone.name(guiItem.getTitlePlaceholders(guiItem.getTitle(), placeholders));
        }
        // Returns the live stack held by the CustomItem, not a copy.
        return clone.get();
    }

    public GUIItem getGuiItem() {
        return this.guiItem;
    }

    public Action getAction() {
        return this.action;
    }

    public HashMap<String, String> getPlaceholders() {
        return this.placeholders;
    }

}
