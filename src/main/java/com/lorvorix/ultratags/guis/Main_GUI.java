/*
 * Builds the plugin's main menu with three items, for the player list, reloading and the settings
 * menu, registered from the items array on construction. refresh binds each item's click handler
 * by the name it was registered under; init does nothing.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.gui.CustomMaterial;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.inv.content.InventoryContents;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Main_GUI extends GUI {

    GUIItem[] items = {

            new GUIItem("Players", new CustomMaterial("SKULL_ITEM", (byte) 3, "{Player}")).title("&9&lPlayers")
                    .lore(new String[] {
                            "&7&oClick to view & edit player's nametag."
                    })
                    .slot(2, 2),

            new GUIItem("Reload", new CustomMaterial(Material.FEATHER)).title("&9&lReload")
                    .lore(new String[] {
                            "&7&oClick to reload all configuration files."
                    })
                    .slot(4, 4),

            new GUIItem("Settings", new CustomMaterial(Material.ANVIL)).title("&9&lSettings")
                    .lore(new String[] {
                            "&7&oClick to view & change settings."
                    })
                    .slot(2, 6)

    };

    public Main_GUI() {
        // The title carries the version from the plugin's description.
        super("Main", "UltraTags v" + UltraTags.getInstance().getDescription().getVersion(), "main_gui", 6);

        registerItems(items);
    }

    @Override
    public void init(Player player, InventoryContents c) {

    }

    @Override
    public void refresh(Player player, InventoryContents c) {

        c.set("Settings", (p, a) -> {
            p.closeInventory();
            new Settings_GUI().open(p);
        });

        // Reloads the config and registers it again, then closes this menu and opens a newly built
        // main menu rather than reusing this one.
        c.set("Reload", (p, a) -> {
            UltraTags.getInstance().reloadConfig();
            UltraTags.getInstance().registerConfig();
            p.closeInventory();
            new Main_GUI().open(p);
        });

        // Pairs the "{Player}" token, used as the Players head's owner, with the viewer's name;
        // only that item receives the map.
        HashMap<String, String> replacements = new HashMap<>();
        replacements.put("{Player}", player.getName());

        c.set("Players", (p, a) -> {
            p.closeInventory();
            new Players_GUI().open(p);
        }, replacements);

    }
}
