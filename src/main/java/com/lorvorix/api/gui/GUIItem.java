/*
 * Describes one GUI entry: an internal name, the CustomItem it builds on, an uncolored title
 * template, and a row and column slot. Most builders forward to the CustomItem and return this for
 * chaining. title and getTitlePlaceholders keep the raw title so Button can apply placeholders to
 * it on every construct.
 */
package com.lorvorix.api.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GUIItem {

    private String internalName;
    private CustomItem customItem;
    private String title;
    private int row;
    private int column;

    /**
     * Used only by clone; builds a fresh CustomItem from the material.
     */
    private GUIItem(String internalName, CustomMaterial material, String title, int row, int column){
        this.internalName = internalName;
        this.customItem = new CustomItem(material);
        this.title = title;
        this.row = row;
        this.column = column;
    }

    public GUIItem(CustomItem customItem, int row, int column) {
        this.customItem = customItem;
        // The title comes from the item's current display name, and the internal name stays null.
        this.title = customItem.getName();
        this.row = row;
        this.column = column;
    }

    public GUIItem(String internalName, CustomMaterial customMaterial) {
        this.internalName = internalName;
        this.customItem = new CustomItem(customMaterial);
        this.title = null;
        // Starts with no title and slot 0,0 until title() and slot() set them.
        this.row = 0;
        this.column = 0;
    }

    public GUIItem material(CustomMaterial customMaterial) {
        this.customItem.material(customMaterial);
        return this;
    }

    public GUIItem amount(int amount) {
        this.customItem.amount(amount);
        return this;
    }

    public GUIItem loreLine(String line) {
        this.customItem.loreLine(line);
        return this;
    }

    public GUIItem firstLoreLine(String line) {
        this.customItem.firstLoreLine(line);
        return this;
    }

    protected String getTitlePlaceholders(String string, HashMap<String, String> placeholders) {
        // Replaces each key in map iteration order; for example, "Level %lvl%" with {%lvl%=5}
        // gives "Level 5". A value that contains another key may be replaced again, depending on
        // that order.
        String replaced = string;
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            replaced = replaced.replace(entry.getKey(), entry.getValue());
        }
        return replaced;
    }

    public GUIItem lore(ArrayList<String> list) {
        this.customItem.lore(list);
        return this;
    }

    public GUIItem lore(List<String> list) {
        this.customItem.lore(list);
        return this;
    }

    public GUIItem lore(String[] array) {
        this.customItem.lore(array);
        return this;
    }

    public GUIItem lore(String line) {
        this.customItem.lore(new String[] { line });
        return this;
    }

    public GUIItem loreLines(ArrayList<String> list) {
        this.customItem.loreLines(list);
        return this;
    }

    public GUIItem loreLines(String[] array) {
        this.customItem.loreLines(array);
        return this;
    }

    public GUIItem title(String title) {
        // Keeps the raw title for placeholder use and sets the colored display name right away.
        this.title = title;
        this.customItem.name(title);
        return this;
    }

    public GUIItem slot(int row, int column) {
        // Stored as given, with no range check here.
        this.row = row;
        this.column = column;

        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getInternalName() {
        return this.internalName;
    }

    public CustomItem getCustomItem() {
        return this.customItem;
    }

    public GUIItem clone() {
        // Rebuilds the item from its material alone, so lore, amount, enchantments and display
        // name are not copied. The title field is copied, and Button.construct applies it again.
        return new GUIItem(internalName, customItem.clone().getMaterial(), title, row, column);
    }

    public boolean equals(GUIItem guiItem) {
        // Overloads Object.equals; it compares internal name, serialized item, title and slot.
        return internalName.equals(guiItem.getInternalName()) && customItem.serialize().equals(guiItem.getCustomItem().serialize()) && title.equals(guiItem.getTitle()) && row == guiItem.getRow() && column == guiItem.getColumn();
    }

}
