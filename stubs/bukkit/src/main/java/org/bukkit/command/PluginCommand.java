// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command declared in plugin.yml; it runs its executor (the plugin itself when none is set). */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin "
                    + owningPlugin.getDescription().getFullName() + " - plugin is disabled.");
        }
        boolean success = getExecutor().onCommand(sender, this, commandLabel, args);
        if (!success && usageMessage.length() > 0) {
            for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return success;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor != null ? executor : owningPlugin; }
    public Plugin getPlugin() { return owningPlugin; }
}
