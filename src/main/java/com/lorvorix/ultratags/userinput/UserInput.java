/*
 * Concrete Dialog that shows a fixed, color-translated title, subtitle and optional action bar,
 * and hands each chat answer to resultFunction, whose return says whether the prompt is done. A
 * true result closes the prompt; false keeps it open for another answer. Sneaking while
 * left-clicking cancels it, and every close also notifies the optional closeFunction. The four
 * constructors differ only in whether an action bar and a close function are given.
 */
package com.lorvorix.ultratags.userinput;

import com.lorvorix.ultratags.color.Message;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class UserInput extends Dialog {

    /**
     * Kept here because Dialog's own player field is private.
     */
    private Player player;

    private String title, subtitle, actionbar;
    /**
     * exited shadows Dialog's field. onInput passes this exited, which only the sneak-click handler
     * sets; closed is set once the prompt closes.
     */
    private boolean exited = false, closed = false;
    private UserInputDone closeFunction, resultFunction;

    public UserInput(Player p, String title, String subtitle, String actionbar, UserInputDone closeFunction, UserInputDone resultFunction) {
        super(p);
        this.player = p;

        // Texts are colored once here, so the getters return equal strings every tick and Dialog
        // sends the title only once.
        this.title = new Message(title).getColored();
        this.subtitle = new Message(subtitle).getColored();
        this.actionbar = new Message(actionbar).getColored();

        this.closeFunction = closeFunction;
        this.resultFunction = resultFunction;
    }

    /**
     * Without a close function, closeFunction stays null and close skips the notification.
     */
    public UserInput(Player p, String title, String subtitle, String actionbar, UserInputDone resultFunction) {
        super(p);
        this.player = p;

        this.title = new Message(title).getColored();
        this.subtitle = new Message(subtitle).getColored();
        this.actionbar = new Message(actionbar).getColored();

        this.resultFunction = resultFunction;
    }


    public UserInput(Player p, String title, String subtitle, UserInputDone closeFunction, UserInputDone resultFunction) {
        super(p);
        this.player = p;

        this.title = new Message(title).getColored();
        this.subtitle = new Message(subtitle).getColored();
        // A null action bar makes Dialog's tick handler skip action bar sends.
        this.actionbar = null;

        this.closeFunction = closeFunction;
        this.resultFunction = resultFunction;
    }

    public UserInput(Player p, String title, String subtitle, UserInputDone resultFunction) {
        super(p);
        this.player = p;

        this.title = new Message(title).getColored();
        this.subtitle = new Message(subtitle).getColored();
        this.actionbar = null;

        this.resultFunction = resultFunction;
    }

    @Override
    public boolean onInput(String s) {
        // isFinished still returns the value from before this answer, because Dialog assigns
        // onInput's return only after this call; exited is this class's own field, false unless a
        // sneak-click set it.
        boolean done = resultFunction.run(player, s, isFinished(), exited);

        if(done) {
            // close runs before Dialog stores the result, so closeFunction receives the finished
            // value from before this answer, e.g. false when the very first answer is accepted.
            close();
        }

        return done;
    }

    /**
     * Overloads Dialog's close handlers by event type; Bukkit registers it because Dialog's
     * constructor registers the runtime object.
     */
    @EventHandler
    public void close(PlayerInteractEvent e) {
        // Sneaking and left-clicking cancels the prompt. resultFunction is then called with no
        // input and exited set.
        if(e.getPlayer().isSneaking() && e.getPlayer().equals(player)) {
            // Only left clicks count; right clicks while sneaking are ignored.
            if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                setFinished(false);
                exited = true;
                // close notifies closeFunction first, with finished false and exited true, before
                // resultFunction gets its null answer below.
                close();
                // The returned value is ignored because the prompt is already closed.
                resultFunction.run(player, null, isFinished(), exited);
            }
        }
    }

    /**
     * Whatever closes the prompt (an answer, Sneak + Left Click, an inventory, quitting) tells the
     * close function, if one was given.
     */
    @Override
    public void close() {
        super.close();
        closed = true;
        // exited || isExited() covers both cancel paths: this class's flag from a sneak-click and
        // Dialog's flag from opening an inventory or quitting.
        if(closeFunction != null) closeFunction.run(player, null, isFinished(), exited || isExited());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public String getActionBar() {
        return actionbar;
    }

}
