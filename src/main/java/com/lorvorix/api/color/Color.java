/*
 * Holds a raw message and a colored form produced once by Utils.getColored, and sends either form
 * to everyone, the console, a player, a User's player or any command sender. Each send method uses
 * a flag to choose the colored or raw text. A second flag swaps a token: %server% becomes the
 * server name for the console, and %player% becomes the recipient's name elsewhere. The player
 * paths also pass the text through PlaceholderAPI.Placeholder, but only when that name swap is
 * requested.
 */
package com.lorvorix.api.color;

import com.lorvorix.api.hooks.PlaceholderAPI;
import com.lorvorix.api.user.User;
import com.lorvorix.api.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Color {

    private String msg;
    private String msgColored;

    public Color(String message) {
        this.msg = message;
        // Coloring happens only here; afterwards setMessage and setColored each change just their
        // own field.
        this.msgColored = Utils.getColored(msg);
    }

    public String getMessage() {
        return this.msg;
    }

    public String getColored() {
        return this.msgColored;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setColored(String msgColored) {
        this.msgColored = msgColored;
    }

    /**
     * Goes through Bukkit.broadcastMessage with no token replacement.
     */
    public void broadcast(boolean colored) {
        if(colored) {
            Bukkit.broadcastMessage(getColored());
        } else {
            Bukkit.broadcastMessage(getMessage());
        }
    }

    /**
     * With replaceServer, every %server% occurrence is replaced by console.getServer().getName(),
     * in either the colored or the raw text.
     */
    public void sendConsole(boolean colored, boolean replaceServer) {
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        if(colored) {
            if(replaceServer) {
                console.sendMessage(getColored().replace("%server%", console.getServer().getName()));
            } else {
                console.sendMessage(getColored());
            }
        } else {
            if(replaceServer) {
                console.sendMessage(getMessage().replace("%server%", console.getServer().getName()));
            } else {
                console.sendMessage(getMessage());
            }
        }
    }

    public void sendPlayer(Player player, boolean colored, boolean replaceName) {
        // Both forms are resolved up front, but only the replaceName branches use them; the other
        // branches send the text without the PlaceholderAPI step.
        String PAPINotColored = PlaceholderAPI.Placeholder(player, getMessage());
        String PAPIColored = PlaceholderAPI.Placeholder(player, getColored());
        if(colored) {
            if(replaceName) {
                player.sendMessage(PAPIColored.replace("%player%", player.getName()));
            } else {
                player.sendMessage(getColored());
            }
        } else {
            if(replaceName) {
                player.sendMessage(PAPINotColored.replace("%player%", player.getName()));
            } else {
                player.sendMessage(getMessage());
            }
        }
    }

    public void sendUser(User user, boolean colored, boolean replaceName) {
        // Follows the same flow as sendPlayer for the Player returned by user.getPlayer().
        Player player = user.getPlayer();
        String PAPINotColored = PlaceholderAPI.Placeholder(player, getMessage());
        String PAPIColored = PlaceholderAPI.Placeholder(player, getColored());
        if(colored) {
            if(replaceName) {
                player.sendMessage(PAPIColored.replace("%player%", player.getName()));
            } else {
                player.sendMessage(getColored());
            }
        } else {
            if(replaceName) {
                player.sendMessage(PAPINotColored.replace("%player%", player.getName()));
            } else {
                player.sendMessage(getMessage());
            }
        }
    }

    /**
     * Works for players and the console alike through CommandSender; no PlaceholderAPI step runs
     * here, only the %player% swap with the sender's name.
     */
    public void sendSender(CommandSender commandSender, boolean colored, boolean replaceName) {
        if(colored) {
            if(replaceName) {
                commandSender.sendMessage(getColored().replace("%player%", commandSender.getName()));
            } else {
                commandSender.sendMessage(getColored());
            }
        } else {
            if(replaceName) {
                commandSender.sendMessage(getMessage().replace("%player%", commandSender.getName()));
            } else {
                commandSender.sendMessage(getMessage());
            }
        }
    }

}
