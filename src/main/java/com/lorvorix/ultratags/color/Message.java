package com.lorvorix.ultratags.color;

import com.lorvorix.ultratags.hooks.PlaceholderAPI;
import com.lorvorix.ultratags.user.User;
import com.lorvorix.ultratags.utils.DefaultFontInfo;
import com.lorvorix.ultratags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Holds one text in three forms: as given, passed through ChatColor.stripColor, and run through
 * Utils.getColored. Each send method picks either the plain or the colored form.
 */
public class Message {

    private String msg, msgColored, normal;

    /**
     * Used for sending simple Messages
     * @param message Message like: &6hi
     */
    public Message(String message){
        this.normal = message;
        this.msg = ChatColor.stripColor(message);
        this.msgColored = Utils.getColored(normal);
    }

    /**
     * Gets you message like: hi
     * @Return message
     */
    public String getMessage(){
        return msg;
    }

    /**
     * Gets you message like: &6hi
     * @Return message
     */
    public String getNormal(){
        return normal;
    }

    /**
     * Gets you colored message like: &6hi
     * @Return colored message
     */
    public String getColored() {
        return msgColored;
    }

    /**
     * Set message like: hi
     */
    public void setMessage(String msg) {
        // Changes only the plain form; the colored form and getNormal keep their old values.
        this.msg = msg;
    }

    /**
     * Set colored message: &6hi
     */
    public void setColored(String msgColored) {
        // Changes only the colored form; getNormal still returns the text given to the
        // constructor.
        this.msgColored = msgColored;
    }

    /**
     * Broadcast a message
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     */
    public void broadcast(boolean center, boolean colored){
        if (colored){
            if (center){
                Bukkit.broadcastMessage(DefaultFontInfo.center(getColored()));
            } else {
                Bukkit.broadcastMessage(getColored());
            }
        } else {
            if (center){
                Bukkit.broadcastMessage(DefaultFontInfo.center(getMessage()));
            } else {
                Bukkit.broadcastMessage(getMessage());
            }
        }
    }

    /**
     * Sends message to everyone
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     */
    public void sendEveryone(boolean center, boolean colored){
        // Same as broadcast(center, colored).
        broadcast(center, colored);
    }

    /**
     * Sends message to console
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     * @param replaceServer If you want to replace %server% with the Server name
     */
    public void sendConsole(boolean center, boolean colored, boolean replaceServer){
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        if (colored){
            // %server% is replaced with the server's name before centering, so the width is
            // measured on the final text.
            if (replaceServer) {
                if (center) {
                    console.sendMessage(DefaultFontInfo.center(getColored().replace("%server%", console.getServer().getName())));
                } else {
                    console.sendMessage(getColored().replace("%server%", console.getServer().getName()));
                }
            } else {
                if (center){
                    console.sendMessage(DefaultFontInfo.center(getColored()));
                } else {
                    console.sendMessage(getColored());
                }
            }
        } else {
            if (replaceServer){
                if (center){
                    console.sendMessage(DefaultFontInfo.center(getMessage().replace("%server%", console.getServer().getName())));
                } else {
                    console.sendMessage(getMessage().replace("%server%", console.getServer().getName()));
                }
            } else {
                if (center){
                    console.sendMessage(DefaultFontInfo.center(getMessage()));
                } else {
                    console.sendMessage(getMessage());
                }
            }
        }
    }

    /**
     * Sends message to player
     * @param player The player where you want to send the message
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     * @param replaceName If you want to replace %player% with the players name
     */
    public void sendPlayer(Player player, boolean center, boolean colored, boolean replaceName){
        // Placeholders are resolved for both forms up front, but the results are only used when
        // replaceName is true. Otherwise the stored text is sent without a PlaceholderAPI pass.
        String PAPINotColored = PlaceholderAPI.Placeholder(player, getMessage());
        String PAPIColored = PlaceholderAPI.Placeholder(player, getColored());

        if (colored){
            if (replaceName){
                if (center){
                    player.sendMessage(DefaultFontInfo.center(PAPIColored.replace("%player%", player.getName())));
                } else {
                    player.sendMessage(PAPIColored.replace("%player%", player.getName()));
                }
            } else {
                if (center){
                    player.sendMessage(DefaultFontInfo.center(getColored()));
                } else {
                    player.sendMessage(getColored());
                }
            }
        } else {
            if (replaceName){
                if (center){
                    player.sendMessage(DefaultFontInfo.center(PAPINotColored.replace("%player%", player.getName())));
                } else {
                    player.sendMessage(PAPINotColored.replace("%player%", player.getName()));
                }
            } else {
                if (center){
                    player.sendMessage(DefaultFontInfo.center(getMessage()));
                } else {
                    player.sendMessage(getMessage());
                }
            }
        }
    }

    /**
     * Sends message to player
     * @param user The player where you want to send the message
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     * @param replaceName If you want to replace %player% with the players name
     */
    public void sendUser(User user, boolean center, boolean colored, boolean replaceName){
        // Same rules as sendPlayer, applied to the player held by the user.
        Player player = user.getPlayer();
        String PAPINotColored = PlaceholderAPI.Placeholder(player, getMessage());
        String PAPIColored = PlaceholderAPI.Placeholder(player, getColored());

        if (colored){
            if (replaceName){
                if (center){
                    player.sendMessage(DefaultFontInfo.center(PAPIColored.replace("%player%", player.getName())));
                } else {
                    player.sendMessage(PAPIColored.replace("%player%", player.getName()));
                }
            } else {
                if (center){
                    player.sendMessage(DefaultFontInfo.center(getColored()));
                } else {
                    player.sendMessage(getColored());
                }
            }
        } else {
            if (replaceName){
                if (center){
                    player.sendMessage(DefaultFontInfo.center(PAPINotColored.replace("%player%", player.getName())));
                } else {
                    player.sendMessage(PAPINotColored.replace("%player%", player.getName()));
                }
            } else {
                if (center){
                    player.sendMessage(DefaultFontInfo.center(getMessage()));
                } else {
                    player.sendMessage(getMessage());
                }
            }
        }
    }

    /**
     * Sends message to any CommandSender
     * @param commandSender The CommandSender where you want to send the message
     * @param center If you want to center it
     * @param colored If you want the message to be colored
     * @param replaceName If you want to replace %player% with the players name
     */
    public void sendSender(CommandSender commandSender, boolean center, boolean colored, boolean replaceName){
        // There is no PlaceholderAPI pass here. Only %player% is replaced, with the sender's name,
        // so this also works for the console.
        if (colored){
            if (replaceName){
                if (center){
                    commandSender.sendMessage(DefaultFontInfo.center(getColored().replace("%player%", commandSender.getName())));
                } else {
                    commandSender.sendMessage(getColored().replace("%player%", commandSender.getName()));
                }
            } else {
                if (center){
                    commandSender.sendMessage(DefaultFontInfo.center(getColored()));
                } else {
                    commandSender.sendMessage(getColored());
                }
            }
        } else {
            if (replaceName){
                if (center) {
                    commandSender.sendMessage(DefaultFontInfo.center(getMessage().replace("%player%", commandSender.getName())));
                } else {
                    commandSender.sendMessage(getMessage().replace("%player%", commandSender.getName()));
                }
            } else {
                if (center){
                    commandSender.sendMessage(DefaultFontInfo.center(getMessage()));
                } else {
                    commandSender.sendMessage(getMessage());
                }
            }
        }
    }
}
