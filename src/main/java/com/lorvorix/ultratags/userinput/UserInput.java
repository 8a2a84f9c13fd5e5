package com.lorvorix.ultratags.userinput;

import com.lorvorix.ultratags.color.Message;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class UserInput extends Dialog {

    private Player player;

    private String title, subtitle, actionbar;
    /**
     * These shadow Dialog's fields. onInput passes this exited, which only the sneak-click handler
     * sets.
     */
    private boolean exited = false, closed = false;
    private UserInputDone resultFunction;

    public UserInput(Player p, String title, String subtitle, String actionbar, UserInputDone closeFunction, UserInputDone resultFunction) {
        super(p);
        this.player = p;

        // Colored once here, so update() does not recolor on every tick.
        this.title = new Message(title).getColored();
        this.subtitle = new Message(subtitle).getColored();
        this.actionbar = new Message(actionbar).getColored();

        this.resultFunction = resultFunction;
    }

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
        // Null makes Dialog.update skip the action bar.
        this.actionbar = null;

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
        // isFinished() still holds the previous input's result, because Dialog assigns finished
        // only after onInput returns.
        boolean b = resultFunction.run(player, s, isFinished(), exited);

        // True ends the prompt. False keeps listening for another chat line.
        if(b) {
            close();
        }

        return b;
    }

    @EventHandler
    public void close(PlayerInteractEvent e) {
        // Sneaking and left-clicking cancels the prompt. resultFunction is then called with no
        // input and exited set.
        if(e.getPlayer().isSneaking() && e.getPlayer().equals(player)) {
            if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
                setFinished(false);
                exited = true;
                close();
                resultFunction.run(player, null, isFinished(), exited);
            }
        }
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
