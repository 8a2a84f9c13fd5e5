// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/** Labels are case-insensitive; the first command to take a name or alias keeps it. */
public class CommandMapImpl implements CommandMap {
    private final StandinServer server;
    private final Map<String, Command> known = new ConcurrentHashMap<>();

    CommandMapImpl(StandinServer server) { this.server = server; }

    private static String key(String label) { return label.toLowerCase(Locale.ROOT).trim(); }

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = key(fallbackPrefix);
        String name = key(command.getName());
        boolean registered = known.putIfAbsent(name, command) == null;
        known.put(prefix + ":" + name, command);
        for (String alias : command.getAliases()) {
            known.putIfAbsent(key(alias), command);
            known.putIfAbsent(prefix + ":" + key(alias), command);
        }
        return registered;
    }

    @Override
    public Command getCommand(String name) { return known.get(key(name)); }

    /** Runs the command with the label as typed; an exception is printed and the sender told. */
    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        if (parts.length == 0) return false;
        String label = parts[0];
        Command command = getCommand(label);
        if (command == null) return false;
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            server.print("Unhandled exception executing command '" + commandLine + "' (" + command.getName() + ")");
            server.printStackTrace(t);
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }
}
