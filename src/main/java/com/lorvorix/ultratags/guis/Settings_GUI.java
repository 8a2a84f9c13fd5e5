/*
 * Shows three toggles, for the JoinEvent, NameColor and UpdateEvent keys of UltraTags.settings,
 * plus a button back to the main menu. Each toggle's "{Toggle}" lore text is worked out when
 * refresh runs, while its click handler rereads the key at click time, flips it, writes the
 * settings to settings.yml in the plugin's data folder and tells the clicker the new state. The
 * three handlers differ only in key and message.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.gui.CustomMaterial;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.inv.content.InventoryContents;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@SuppressWarnings("Duplicates")
public class Settings_GUI extends GUI {

    GUIItem[] items = {

            new GUIItem("JoinEvent", new CustomMaterial(Material.PAPER)).title("&9&lJoin Event")
                    .lore(new String[] {
                            "&7&oClick to toggle the join event.",
                            "",
                            "&7{Toggle}"
                    })
                    .slot(0, 0),

            new GUIItem("NameColor", new CustomMaterial(Material.PAPER)).title("&9&lCustom Name Color")
                    .lore(new String[] {
                            "&7&oClick to toggle the custom name color.",
                            "",
                            "&7{Toggle}"
                    })
                    .slot(0, 1),

            new GUIItem("UpdateEvent", new CustomMaterial(Material.PAPER)).title("&9&lUpdate Event")
                    .lore(new String[] {
                            "&7&oClick to toggle the update event.",
                            "",
                            "&7{Toggle}"
                    })
                    .slot(0, 2),

            new GUIItem("BackToMenu", new CustomMaterial(Material.SIGN)).title("&9&lBack")
                    .lore(new String[] {
                            "&7&oClick to go back."
                    })
                    .slot(5, 0)

    };

    public Settings_GUI() {
        super("Settings", "Overview > Settings", "settings_gui", 6);

        registerItems(items);
    }

    @Override
    public void init(Player player, InventoryContents c) {

    }

    @Override
    public void refresh(Player player, InventoryContents c) {

        // Each toggle gets its own map because "{Toggle}" has to reflect that item's own key; one
        // shared map would show the same state on all three.
        HashMap<String, String> replacements = new HashMap<>();
        replacements.put("{Toggle}", (UltraTags.settings.getBoolean("JoinEvent") ? "&aEnabled" : "&cDisabled"));

        c.set("JoinEvent", (p, a) -> {
            // The value is flipped in memory before saving, so it stays flipped even when the save
            // fails.
            UltraTags.settings.set("JoinEvent", (!UltraTags.settings.getBoolean("JoinEvent")));
            try {
                UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The key is read after the flip, so the message gives the new state: a key that was
            // false reports "&aEnabled".
            new Message("%prefix% " + (UltraTags.settings.getBoolean("JoinEvent") ? "&aEnabled" : "&cDisabled") + "&7 the join event.").sendPlayer(p, false, true, true);
        }, replacements);

        HashMap<String, String> replacementsNC = new HashMap<>();
        replacementsNC.put("{Toggle}", (UltraTags.settings.getBoolean("NameColor") ? "&aEnabled" : "&cDisabled"));

        c.set("NameColor", (p, a) -> {
            UltraTags.settings.set("NameColor", (!UltraTags.settings.getBoolean("NameColor")));
            try {
                UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            new Message("%prefix% " + (UltraTags.settings.getBoolean("NameColor") ? "&aEnabled" : "&cDisabled") + "&7 the custom name color.").sendPlayer(p, false, true, true);
        }, replacementsNC);

        HashMap<String, String> replacementsUE = new HashMap<>();
        replacementsUE.put("{Toggle}", (UltraTags.settings.getBoolean("UpdateEvent") ? "&aEnabled" : "&cDisabled"));

        c.set("UpdateEvent", (p, a) -> {
            UltraTags.settings.set("UpdateEvent", (!UltraTags.settings.getBoolean("UpdateEvent")));
            try {
                UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            new Message("%prefix% " + (UltraTags.settings.getBoolean("UpdateEvent") ? "&aEnabled" : "&cDisabled") + "&7 updating nametags.").sendPlayer(p, false, true, true);
        }, replacementsUE);

        // Closes this inventory and opens a newly built main menu.
        c.set("BackToMenu", (p, a) -> {
            p.closeInventory();

            new Main_GUI().open(p);
        });

    }
}
