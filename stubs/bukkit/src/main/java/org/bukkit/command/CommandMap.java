// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.command;

public interface CommandMap {
    /** Registers the command under its name and aliases (when free) and always as fallbackPrefix:name. */
    boolean register(String fallbackPrefix, Command command);
    Command getCommand(String name);
    /** False when no command has that label. */
    boolean dispatch(CommandSender sender, String commandLine);
}
