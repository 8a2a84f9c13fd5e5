// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Bukkit's Command, this has no permission handling, no tab completion, no setLabel and no
 * state for command-map registration.
 */
public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases;
    protected String description;
    protected String usageMessage;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<String>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = new ArrayList<>(aliases);
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }
    public String getLabel() { return label; }
    public List<String> getAliases() { return aliases; }
    public String getUsage() { return usageMessage; }
    public String getDescription() { return description; }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }

    @Override
    public String toString() { return getClass().getName() + "(" + name + ")"; }
}
