/*
 * Keeps active dialogs by name and, as a Bukkit chat listener, routes each message from a player
 * who has a dialog into that dialog instead of public chat.
 */
package com.lorvorix.api.dialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class DialogManager implements Listener {

    public Collection<Dialog> getDialogs() {
        return dialogs.values();
    }

    public HashMap<String, Dialog> dialogs = new HashMap<>();

    /**
     * Returns false and keeps the existing entry when the name is already in use.
     */
    public boolean addDialog(Dialog dialog) {
        if (dialogs.containsKey(dialog.getName())) {
            return false;
        } else {
            dialogs.put(dialog.getName(), dialog);
            return true;
        }
    }

    public Dialog getDialog(String dialog) {
        // Returns null when no dialog has that name.
        return dialogs.getOrDefault(dialog, null);
    }

    @EventHandler
    public void onChatMessage(AsyncPlayerChatEvent event) {
        // Runs on the thread that fires AsyncPlayerChatEvent, usually not the main server thread,
        // so end actions run there as well.
        Player p = event.getPlayer();
        String msg = event.getMessage();

        // Iterating over a copy lets the cancel branch remove map entries without a
        // ConcurrentModificationException. Players are matched by name, so one chat line answers
        // every dialog that player has.
        for(Dialog dialog : new ArrayList<>(getDialogs())) {
            if(dialog.getPlayer().getName().equals(p.getName())) {
                event.setCancelled(true);
                p.sendTitle(" " , "", 0, 1, 0);
                // "cancel" in any letter case ends the dialog. Any other text goes to the end
                // action, and the dialog stays registered and keeps catching messages.
                if (msg.equalsIgnoreCase("cancel")) {
                    dialog.setEnabled(false);
                    dialogs.remove(dialog.getName());
                } else {
                    dialog.getEndAction().run(p, msg);
                }
            }
        }
    }

}
