/*
 * Base for chat-driven prompts: constructing one closes the player's inventory and registers it as
 * an event listener, so the player's chat messages go to onInput instead of public chat. On each
 * TICK update event it re-sends the title only when its text changed, and the action bar every
 * time. Opening an inventory or quitting marks the dialog exited and calls close, which
 * unregisters the listener and clears the title and action bar. Subclasses supply onInput and the
 * three display texts.
 */
package com.lorvorix.ultratags.userinput;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.events.UpdateEvent;
import com.lorvorix.ultratags.events.UpdateTime;
import com.lorvorix.ultratags.utils.ActionBar;
import com.lorvorix.ultratags.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class Dialog implements Listener {

    private Player player;

    private String lastMainTitle;
    private String lastSubTitle;

    private boolean finished;
    private boolean exited;


    public abstract boolean onInput(String s);

    public Dialog(Player player) {
        this.player = player;
        finished = false;
        exited = false;
        player.closeInventory();

        // The dialog starts listening as soon as it is constructed and keeps listening until close
        // unregisters it.
        Bukkit.getPluginManager().registerEvents(this, EZApi.getPluginAPI());
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getActionBar();

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setExited(boolean exited) {
        this.exited = exited;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Events from every player reach this listener, so each handler first filters on the
        // dialog's own player.
        if(e.getPlayer().equals(player)) {
            exited = false;
            // onInput's return becomes finished, and cancelling keeps the answer out of public
            // chat; this event may fire off the main server thread, so onInput can run
            // asynchronously.
            finished = onInput(e.getMessage());
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void close(InventoryOpenEvent e) {
        if(e.getPlayer().equals(player)) {
            exited = true;
            finished = false;
            close();

        }
    }

    @EventHandler
    public void close(PlayerQuitEvent e) {
        if(e.getPlayer().equals(player)) {
            exited = true;
            finished = false;
            close();
        }
    }

    @EventHandler
    public void update(UpdateEvent updateEvent) {
        if(updateEvent.getUpdateTime() != UpdateTime.TICK)
            return;

        String mainTitle = getTitle();
        String subTitle = getSubtitle();
        String actionBar = getActionBar();

        // Comparing with the last sent text avoids re-sending an unchanged title every tick; the
        // null checks force the very first send.
        if(lastMainTitle == null || lastSubTitle == null || !lastMainTitle.equals(mainTitle) || !lastSubTitle.equals(subTitle)) {
            Title.sendTitle(player, 30, 6000, 0, mainTitle, subTitle);
            lastMainTitle = mainTitle;
            lastSubTitle = subTitle;
        }

        // A null action bar sends nothing, while an empty string is still sent.
        if(actionBar != null)
            new ActionBar().sendActionBar(player, actionBar);
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isExited() {
        return exited;
    }

    public void close() {
        HandlerList.unregisterAll(this);
        Title.clearTitle(player);
        // Sending an empty action bar replaces whatever text the last tick showed.
        new ActionBar().sendActionBar(player, "");
    }

}
