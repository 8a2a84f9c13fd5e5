/*
 * Material picker that lists, in the paged grid, every supported material an inventory slot
 * accepts, sorted by human-readable name, and reports the outcome to a GUIMaterialAction. The
 * constructor stores the action and callbacks, registers the instance as a listener and opens the
 * menu. A click on an entry calls run with its Material and close=false. Closing the picker while
 * no search prompt is open, or leaving the prompt, calls run with null and close=true.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.userinput.Callback;
import com.lorvorix.ultratags.x.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class GUIMaterial extends GUIPagination<XMaterial> implements Listener {

    private Player receiver;
    private GUIMaterialAction run;
    private Callback<Player> back;
    /**
     * Default color code, used as "&" + code in names and lore.
     */
    private String colorCode = "b";

    // Keeps only the materials that can actually be placed into an inventory slot
    @SuppressWarnings("deprecation")
	public XMaterial[] getObjects() {
        // Rebuilt on every call, and the pagination asks for the objects each time it refreshes. A
        // throwaway 9-slot inventory tests each item: if the slot reads back null, the inventory
        // would not hold that item, and it is left out.
        ArrayList<XMaterial> materials = new ArrayList<>();
        Inventory test = Bukkit.createInventory(null, 9, "Testing");
        for(XMaterial value : XMaterial.itemsSupported()) {
            test.setItem(0, value.parseItem());
            if(test.getItem(0) != null) {
                // The slot is emptied after each successful check so the next material is not
                // judged by the previous one.
                test.setItem(0, null);
                materials.add(value);
            }
        }
        XMaterial[] array = materials.toArray(new XMaterial[materials.size()]);
        Arrays.sort(array, Comparator.comparing(XMaterial::getHumanName));
        return array;
    }

    public GUIMaterial(Player receiver, GUIMaterialAction run, Callback<Player> back) {
        this.receiver = receiver;
        this.run = run;
        this.back = back;
        // The listener is registered for this instance, so onInvClose below sees the receiver's
        // close events.
        Bukkit.getPluginManager().registerEvents(this, EZApi.getPluginAPI());
        actuallyOpen();
    }

    public GUIMaterial(Player receiver, GUIMaterialAction run, String colorCode, Callback<Player> back) {
        this.colorCode = colorCode;
        this.receiver = receiver;
        this.run = run;
        this.back = back;
        Bukkit.getPluginManager().registerEvents(this, EZApi.getPluginAPI());
        actuallyOpen();
    }

    /**
     * Only the receiver closing this picker counts, not while the search prompt has closed it.
     */
    @EventHandler
    public void onInvClose(InventoryCloseEvent e) {
        if(e.getPlayer().equals(receiver) && e.getInventory().getTitle().equals(getTitle()) && !isPrompting())
            run.run((Player) e.getPlayer(), null, true);
    }

    public String getTitle() {
        return "Materials";
    }

    public int getRows() {
        return 6;
    }

    public Button[] getButtons() {
        return new Button[0];
    }

    public Button getButton(XMaterial object) {
        return new Button(
        		new GUIItem(object)
                        .name("&" + colorCode + "&l" + object.getHumanName())
                        .loreLine("&" + colorCode + "&l▶ &7&oLeft Click &7to select.")
                        .slots(0, 0),
                (player, click) -> {
                	// close=false marks a real selection, not a closed picker.
                	run.run(player, object.parseMaterial(), false);
                }
        );
                
    }

    public Callback<Player> getBackAction() {
        return back;
    }

    /**
     * Leaving the search prompt leaves the picker closed, so the action is told then.
     */
    public Callback<Player> getDialogClose() {
        return p -> {
            run.run(p, null, true);
            return true;
        };
    }

    public Button[] getOtherButtons() {
        return new Button[0];
    }

    public String getColorCode() {
        // The superclass builds its control items while its own fields are being initialized,
        // before this class sets colorCode, so that call sees null; this fallback gives those
        // controls "a".
        return colorCode == null ? "a" : colorCode;
    }
}
