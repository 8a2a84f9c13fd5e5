/*
 * Base for a subcommand: it holds the name that ParentCommand matches against the first argument,
 * and subclasses supply the aliases and the run logic.
 */
package com.lorvorix.ultratags.commands;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public abstract class ChildCommand {

    final String name;

    /**
     * ParentCommand passes exactly one of p or console as non-null, or both as null for other
     * senders.
     */
    public abstract void run(String[] args, Player p, ConsoleCommandSender console);
    public abstract List<String> getAliases();

    public ChildCommand(String name) {

        this.name = name;
    }

    public String getName() {

        return this.name;
    }
}
