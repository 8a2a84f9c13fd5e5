/*
 * Abstract paged menu. Subclasses supply the objects and one button per object, and refresh places
 * them 45 per page on rows 0–4, with the controls in row 5. The Search control sets prompting,
 * closes the menu and asks for a query through UserInput; the reply goes into searchQuery and the
 * menu is reopened. getGUIPaginationItems then keeps only the objects whose search tags contain
 * the query, ignoring case. init clears prompting and places the back button.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.inv.content.InventoryContents;
import com.lorvorix.ultratags.inv.content.Pagination;
import com.lorvorix.ultratags.inv.content.SlotIterator;
import com.lorvorix.ultratags.userinput.Callback;
import com.lorvorix.ultratags.userinput.UserInput;
import com.lorvorix.ultratags.x.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This class implements an Inventory Pagination with page buttons, a back button and a search feature.
 */

public abstract class GUIPagination<OBJ> extends GUI {

    /**
     * null means no search is active; that selects the Search control over Close Search and turns
     * off filtering.
     */
    private String searchQuery = null;
    /**
     * Set just before the Search click closes the menu and cleared in init, so close handlers can
     * tell a prompt apart from a real close.
     */
    private boolean prompting = false;
    /**
     * Indices: 0 next, 1 previous, 2 search, 3 close search, 4 back, 5 page label. Search and
     * close search share slot (5,1), and refresh places only one of them. These are built during
     * field initialization, so getColorCode runs before any subclass fields are set.
     */
    private GUIItem[] items = new GUIItem[] {
            new GUIItem(XMaterial.ARROW)
                    .name("&" + getColorCode() + "&lNext Page")
                    .lore(new String[]{"&fClick to go to the next page."})
                    .slots(5,7),
            new GUIItem(XMaterial.ARROW)
                    .name("&" + getColorCode() + "&lPrevious Page")
                    .lore(new String[]{"&fClick to go to the last page."})
                    .slots(5,5),
            new GUIItem(XMaterial.COMPASS)
                    .name("&" + getColorCode() + "&lSearch")
                    .lore(new String[]{"&fClick to search."})
                    .slots(5,1),
            new GUIItem(XMaterial.REDSTONE_BLOCK)
                    .name("&" + getColorCode() + "&lClose Search")
                    .lore(new String[]{"&fClick to close the search."})
                    .slots(5,1),
            new GUIItem(XMaterial.OAK_SIGN)
                    .name("&" + getColorCode() + "&lBack")
                    .lore(new String[]{"&fClick to go back."})
                    .slots(5,4),
            new GUIItem(XMaterial.PAPER)
                    .name("&" + getColorCode() + "&lPage {Page}")
                    .slots(5,6)
    };

    public abstract OBJ[] getObjects();

    public abstract Button getButton(OBJ object);

    @Override
    public int getRows() {
        return 6;
    }

    /**
     * <p>This returns the back action, which gets executed after the user clicks on the back button. See {@link GUIPagination#hasBackButton()}.
     */
    public abstract Callback<Player> getBackAction();

    /**
     * <p>This returns the search dialog close action.
     */
    public abstract Callback<Player> getDialogClose();

    /**
     * <p>This indicates, if the back button would show up on pagination.
     */
    @Override
    public boolean hasBackButton() {
        return true;
    }

    /**
     * <p>This returns other buttons, which should show up on the Inventory.
     */
    public abstract Button[] getOtherButtons();

    public abstract String getColorCode();

    public boolean isSearch() {
        return searchQuery != null;
    }

    /**
     * True from a click on Search until the menu opens again: the search prompt closed the menu.
     */
    public boolean isPrompting() {
        return prompting;
    }

    public String[] getSearchTags(OBJ object, ItemStack item) {
        // By default the only tag is the display name without color codes; this expects the
        // button's item to have meta.
        return new String[] { ChatColor.stripColor(item.getItemMeta().getDisplayName()) };
    }

    public Button[] getGUIPaginationItems() {
        OBJ[] objects = getObjects();
        HashMap<OBJ, Button> items = new HashMap<>();
        // A button is built for every object, including ones the search will drop. Equal objects
        // share one map entry, so they get the same button.
        Arrays.stream(objects).forEach(obj -> items.put(obj, getButton(obj)));
        List<OBJ> filtered = Arrays.stream(objects).filter(obj -> {
            if (searchQuery == null) return true;
            else {
                String[] tags = getSearchTags(obj, items.get(obj).getGuiItem().get());
                for (String tag : tags)
                    if (tag.toLowerCase().contains(searchQuery.toLowerCase())) return true;
                return false;
            }
        }).collect(Collectors.toList());
        List<Button> buttons = new ArrayList<>();
        filtered.forEach(m -> buttons.add(items.get(m)));
        return buttons.toArray(new Button[buttons.size()]);
    }

    public void refresh(Player player, InventoryContents c) {
        Pagination pag = c.pagination();

        Button[] centeredObjects = getGUIPaginationItems();

        // Previous is shown only past the first page; otherwise slot (5,5) is cleared.
        if(pag.getPage() > 0) {
            c.set(items[1], (p, a) -> pag.previous());
        } else {
            c.setAir(5, 5);
        }

        // Next appears only while objects remain past the current page of 45.
        if(centeredObjects.length > (pag.getPage() + 1) * 45) {

            // Example: with 100 buttons, page index 1 gives 100 > 90 and Next is shown; on page
            // index 2, 100 > 135 fails and slot (5,7) is cleared.
            c.set(items[0], (p, a) -> pag.next());
        } else {
            c.setAir(5, 7);
        }

        HashMap<String, String> placeholders = new HashMap<>();
        // The page index starts at 0 but is shown from 1, filling the {Page} key in the label's
        // name.
        placeholders.put("{Page}", String.valueOf(pag.getPage() + 1));
        c.set(items[5], (p, a) -> { }, placeholders);

        if(!isSearch())
            c.set(items[2], (p, a) -> {
                // Set before closeInventory so the close event triggered on the next line already
                // sees the prompt as open.
                prompting = true;
                p.closeInventory();
                new UserInput(p, "&" + getColorCode() + "&lSearch", "&fSpecify a query.", "&cSneak + Left Click &7to close.", (player1, reply, finished, exited) -> {
                    // Leaving the prompt keeps the previous query and hands control to
                    // getDialogClose, when there is one, instead of reopening.
                    if(exited) {
                        Callback<Player> dialogClose = getDialogClose();
                        if (dialogClose != null) dialogClose.run(p);
                        return true;
                    }
                    // Stores the reply and reopens; init then clears prompting.
                    searchQuery = reply;
                    open(p);
                    return true;
                });
            });
        else
            c.set(items[3], (p, a) -> {
                // Only clears the query; the unfiltered list appears once the menu is laid out
                // again.
                searchQuery = null;
            });

        for(Button other : getOtherButtons())
            c.set(other);

        pag.setItems(centeredObjects);
        // 45 is five rows of nine, matching the Next check above.
        pag.setItemsPerPage(45);

        // Fills the slots row by row from (0,0), so the object buttons take rows 0–4.
        pag.addToIterator(c.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
    }

    public void init(Player player, InventoryContents c) {
        // The menu is opening again, so any search prompt has ended.
        prompting = false;
        if(hasBackButton())
            c.set(items[4], (p, a) -> getBackAction().run(p));
    }

}
