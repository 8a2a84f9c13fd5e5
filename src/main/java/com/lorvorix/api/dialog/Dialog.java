/*
 * A pending chat prompt for one player: construction shows the colored title and subtitle, prints
 * a cancel hint and registers the dialog with the shared DialogManager, whose chat listener then
 * hands the player's messages to endAction.
 */
package com.lorvorix.api.dialog;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.api.color.Color;

import org.bukkit.entity.Player;

public class Dialog {

    private Player player;
    private String name;
    private String title;
    private String subtitle;
    private DialogAction endAction;
    private boolean enabled;

    public Dialog(String name, String title, String subtitle, Player player, DialogAction endAction) {
        this.player = player;
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = true;
        this.endAction = endAction;

        // A stay of 100000 ticks with no fades keeps the title up until DialogManager overwrites
        // it with a one-tick blank title on the next chat line.
        player.sendTitle(new Color(title).getColored(), new Color(subtitle).getColored(), 0, 100000, 0);
        new Color("%prefix% &7Type &ccancel &7to cancel.").sendPlayer(player, true, true);

        // Registration is keyed by name; if the name is taken, the manager keeps the existing
        // dialog and this one never receives chat.
        EZApi.getDialogManager().addDialog(this);
    }

    public String getName() {
        return this.name;
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public DialogAction getEndAction() {
        return this.endAction;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
