package com.lorvorix.ultratags.color;

import com.lorvorix.ultratags.utils.DefaultFontInfo;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Builds a chat message whose hover text and click action are attached to every component parsed
 * from the legacy text.
 */
public class FancyMessage {

    private String msg;
    private ClickEvent click;
    private List<String> hover;

    public FancyMessage(String message){
        this.msg = message;
        this.click = null;
        this.hover = new ArrayList<>();
    }

    /**
     * Adds a hover text to the message
     * @param msg The text
     */
    public void addHover(String msg){
        hover.add(msg);
    }

    /**
     * Gets a list of all hover messages
     * @return A list of all hover messages
     */
    public List<String> getHover(){
        // Returns the live list, so changes made through it alter what send() shows.
        return hover;
    }

    /**
     * Removes a Hover message from an int
     * @param index The index of the hover message.
     */
    public void remHover(int index){
        // Removes by index; an index outside the list makes List.remove throw
        // IndexOutOfBoundsException.
        hover.remove(index);
    }

    /**
     * Sets any click event.
     * @param click the click event
     */
    public void setClick(ClickEvent click){
        this.click = click;
    }

    /**
     * Sends the message to the player, with the hover text and click event if they are set
     * @param p The player you want to send the message to
     * @param centered If you want to center it
     */
    public void send(Player p, boolean centered){
        final BaseComponent[] baseComponents = TextComponent.fromLegacyText(msg);
        // All hover lines are joined with newlines into one tooltip, with '&' color codes
        // translated.
        if (hover.size() > 0) {
            for (BaseComponent baseComponent : baseComponents) {
                baseComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', String.join("\n", hover)))));
            }
        }

        if (click != null) {
            for (BaseComponent baseComponent : baseComponents) {
                baseComponent.setClickEvent(click);
            }
        }
        // Centering is applied to the finished components, after hover and click have been
        // attached.
        p.spigot().sendMessage(centered ? DefaultFontInfo.center(baseComponents) : baseComponents);
    }
}
