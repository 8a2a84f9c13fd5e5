// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(String[] messages);
    String getName();
    boolean hasPermission(String name);
    boolean isOp();
    Server getServer();
}
