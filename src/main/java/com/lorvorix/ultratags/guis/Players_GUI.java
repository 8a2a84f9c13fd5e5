/*
 * Lists online players as heads, 36 to a page, with buttons for going back, paging and showing the
 * page number. init stores the pagination from the contents and sets the page size, and refresh
 * reads that field, so init has to have run first. Each refresh builds one head per online player
 * by setting the shared "Player" item at (0, 0) with that player's placeholders, collects the
 * heads and hands them to the pagination.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.gui.ActionType;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.gui.CustomMaterial;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.inv.content.InventoryContents;
import com.lorvorix.ultratags.inv.content.Pagination;
import com.lorvorix.ultratags.inv.content.SlotIterator;
import com.nametagedit.plugin.NametagEdit;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Players_GUI extends GUI {

    private Pagination pagination;

    private GUIItem[] items = {

            new GUIItem("Player", new CustomMaterial("SKULL_ITEM", (byte) 3, "{Player}")).title("&9&l{Player}")
                    .lore(new String[] {
                            "&7&oLeft Click to update {Player}'s tag.",
                            "&7&oRight Click to remove {Player}'s tag.",
                            "",
                            "&9Prefix: &7{Prefix}",
                            "&9Nametag: &7{Nametag}"
                    })
                    .slot(0, 0),

            new GUIItem("BackToMenu", new CustomMaterial(Material.SIGN)).title("&9&lBack")
                    .lore(new String[] {
                            "&7&oClick to go back."
                    })
                    .slot(5, 0),

            new GUIItem("PreviousPage", new CustomMaterial(Material.ARROW)).title("&9&lPrevious Page")
                    .lore(new String[] {
                            "&7&oClick to back a page."
                    })
                    .slot(5, 3),

            new GUIItem("NextPage", new CustomMaterial(Material.ARROW)).title("&9&lNext Page")
                    .lore(new String[] {
                            "&7&oClick to forward a page."
                    })
                    .slot(5, 5),

            new GUIItem("Page", new CustomMaterial(Material.PAPER)).title("&9&lPage {Page}")
                    .lore(new String[] {
                            "&7&oPage {Page}/{PageMax}"
                    })
                    .slot(5, 4)
    };

    public Players_GUI() {
        super("Players", "Overview > Players", "players_gui", 6);

        registerItems(items);
    }

    @Override
    public void init(Player player, InventoryContents c) {

        pagination = c.pagination();
        // 36 is four rows of nine slots.
        pagination.setItemsPerPage(36);
    }

    @Override
    public void refresh(Player player, InventoryContents c) {

        // Sized from the same collection the loop walks, giving one array slot per head.
        Button[] heads = new Button[Bukkit.getOnlinePlayers().size()];
        int index = 0;

        for(Player p : Bukkit.getOnlinePlayers()) {

            HashMap<String, String> replacements = new HashMap<>();
            // The prefix comes from NametagEdit only when the plugin reports a tag enabled for
            // that player; otherwise the lore shows "&cNone".
            replacements.put("{Prefix}", UltraTags.getInstance().isNameTagEnabled(p) ? NametagEdit.getApi().getNametag(p).getPrefix() : "&cNone");
            replacements.put("{Player}", p.getName());
            // Joins that prefix to the name, or uses the name after "&f" when no tag is enabled.
            replacements.put("{Nametag}", (UltraTags.getInstance().isNameTagEnabled(p) ? NametagEdit.getApi().getNametag(p).getPrefix() + p.getName() : "&f" + p.getName()));

            // p is the listed player and clicker is the one who clicked. Left click
            // updates, right click removes, and other actions do nothing.
            c.set("Player", (clicker, action) -> {
                if(action.equals(ActionType.LEFT_CLICK)) {
                    UltraTags.getInstance().updateTag(p);
                    new Message("%prefix% &7Updated %player%'s nametag.".replace("%player%", p.getName())).sendPlayer(clicker, false, true, true);
                } else if(action.equals(ActionType.RIGHT_CLICK)) {
                    UltraTags.getInstance().removeTag(p);
                    new Message("%prefix% &7Removed %player%'s nametag.".replace("%player%", p.getName())).sendPlayer(clicker, false, true, true);
                }
            }, replacements);
            // The head is built at the Player item's slot (0, 0) and kept for the page.
            heads[index++] = c.get(0, 0);

        }

        // The collected heads, each built on slot (0, 0), go to the pagination with a horizontal
        // iterator from that same slot.
        pagination.setItems(heads);
        pagination.addToIterator(c.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));

        c.set("BackToMenu", (p, a) -> {
            p.closeInventory();

            new Main_GUI().open(p);
        });

        c.set("PreviousPage", (p, a) -> {
            pagination.previous();
        });

        c.set("NextPage", (p, a) -> {
            pagination.next();
        });

        HashMap<String, String> replacements = new HashMap<>();
        // getPage is zero-based, so one is added for display; the numbers add before the string
        // concatenation, so index 0 gives "1", not "01".
        replacements.put("{Page}", pagination.getPage() + 1 + "");
        replacements.put("{PageMax}", pagination.getLastPage() + 1 + "");

        // The page item only displays the numbers; its click handler does nothing.
        c.set("Page", (p, a) -> {

        }, replacements);

    }
}
