/*
 * Routes a registered command to its subcommands. execute builds a usage line from the child
 * names, checks the sender type against the access flag, then runs the first child whose name or
 * alias matches the first argument, ignoring case. The sender is stored in the p and console
 * fields, which each call overwrites, and those fields are handed to the child.
 */
package com.lorvorix.ultratags.commands;

import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.commands.enums.CommandAccess;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public abstract class ParentCommand extends Command {

    String name;
    CommandAccess flag;
    ConsoleCommandSender console;
    Player p;


    protected ParentCommand(String name) {

        super(name);
        this.name = name;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {

        // Joins the child names with spaces. replaceFirst then drops only the leading space, so
        // children a and b give "a b".
        StringBuilder childs = new StringBuilder();
        for (ChildCommand child : getChilds()) {
            childs.append(" ").append(child.getName());
        }
        String childNames = childs.toString().replaceFirst(" ", "");

        // With no arguments only the usage line is sent. This check guards the args[0] reads
        // below.
        if (args.length < 1) {
            new Message("&cUsage: &7/" + name + " &7<" + childNames + ">.").sendSender(sender,false,true,true);
            return false;
        }

        if (sender instanceof Player){
            p = (Player) sender;
            console = null;

            // A flag that was never set is null, which matches neither restriction, so any sender
            // gets through.
            if (flag == CommandAccess.CONSOLE) {
                new Message("&cThis command can only performed from the console.").sendPlayer(p, false, true, true);
                return false;
            }
        } else if (sender instanceof ConsoleCommandSender) {
            console = (ConsoleCommandSender) sender;
            p = null;
            if (flag == CommandAccess.PLAYERS) {
                new Message("&cYou must be a player to perform this command.").sendConsole(false, true, true);
                return false;
            }
        } else {
            // Senders that are neither a player nor the console skip the flag check and reach the
            // child with both fields null.
            p = null;
            console = null;
        }

        for (final ChildCommand child : getChilds()) {

            // A child with no aliases matches only on its name. Otherwise the name is tested again
            // alongside each alias, and the immediate return keeps a matching child from running
            // more than once.
            if (child.getAliases() == null || child.getAliases().size() == 0){
                if (args[0].equalsIgnoreCase(child.getName())){
                    child.run(args, p, console);
                    return true;
                }
            } else {
                for (String alias : child.getAliases()){
                    if (args[0].equalsIgnoreCase(child.getName()) || args[0].equalsIgnoreCase(alias)){
                        child.run(args, p, console);
                        return true;
                    }
                }
            }
        }

        // A first argument that matches no child sends nothing and still reports success.
        return true;
    }

    public static final Player getPlayer(final String from) {

        return Bukkit.getPlayer(from);
    }

    public static final World getWorld(final String from) {

        return Bukkit.getWorld(from);
    }

    protected abstract List<ChildCommand> getChilds();

    public CommandAccess getFlag() {
        return flag;
    }

    public void setFlag(CommandAccess flag) {
        this.flag = flag;
    }
}
