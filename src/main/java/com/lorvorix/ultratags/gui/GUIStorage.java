/*
 * Maps names to GUI items; registering a name again replaces the earlier item, and unknown names
 * give null.
 */
package com.lorvorix.ultratags.gui;

import java.util.HashMap;

public class GUIStorage {

    private HashMap<String, GUIItem> items = new HashMap<>();

    public HashMap<String, GUIItem> getItems() {
        return items;
    }

    public void register(GUIItem item, String name) {
        items.put(name, item);
    }

    public GUIItem getGUIItem(String s) {
        return items.get(s);
    }
}
