// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/** Loads, enables and disables plugins, and keeps the event handlers in priority order. */
public class PluginManagerImpl implements PluginManager {
    private final StandinServer server;
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    PluginManagerImpl(StandinServer server) { this.server = server; }

    private static final class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final Class<?> type;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Handler(Listener listener, Plugin plugin, Method method, EventHandler h) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.priority = h.priority();
            this.ignoreCancelled = h.ignoreCancelled();
        }
    }

    private static final class Candidate {
        final File file;
        final PluginDescriptionFile description;

        Candidate(File file, PluginDescriptionFile description) {
            this.file = file;
            this.description = description;
        }
    }

    // ---- loading ----

    private static PluginDescriptionFile describe(File location) throws IOException {
        if (location.isDirectory()) {
            File yml = new File(location, "plugin.yml");
            if (!yml.isFile()) throw new IllegalArgumentException("no plugin.yml in " + location);
            try (InputStream in = new FileInputStream(yml)) {
                return new PluginDescriptionFile(in);
            }
        }
        try (JarFile jar = new JarFile(location)) {
            ZipEntry entry = jar.getEntry("plugin.yml");
            if (entry == null) throw new IllegalArgumentException("Jar does not contain plugin.yml");
            try (InputStream in = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(in);
            }
        }
    }

    /** Loads the plugins, those they depend or soft-depend on first, then calls their onLoad. */
    void loadAll(List<File> locations) {
        Map<String, Candidate> pending = new LinkedHashMap<>();
        for (File location : locations) {
            try {
                PluginDescriptionFile d = describe(location);
                if (pending.containsKey(d.getName()) || getPlugin(d.getName()) != null) {
                    server.print("Ambiguous plugin name '" + d.getName() + "': skipping " + location);
                } else {
                    pending.put(d.getName(), new Candidate(location, d));
                }
            } catch (Exception e) {
                server.print("Could not load '" + location + "': " + e);
            }
        }
        // The plugin.yml loadbefore list is not read in this stub, so only depend and softdepend
        // decide the order; Bukkit's plugin manager also orders plugins by loadbefore.
        while (!pending.isEmpty()) {
            Candidate next = null;
            boolean dropped = false;
            for (Iterator<Candidate> it = pending.values().iterator(); it.hasNext() && next == null;) {
                Candidate c = it.next();
                for (String dep : c.description.getDepend()) {
                    if (!pending.containsKey(dep) && getPlugin(dep) == null) {
                        server.print("Could not load '" + c.file + "': Unknown dependency " + dep);
                        it.remove();
                        dropped = true;
                        break;
                    }
                }
                if (dropped) break;
                if (waitsFor(c, pending, true)) continue;
                next = c;
            }
            if (dropped) continue;
            if (next == null) {
                for (Candidate c : pending.values()) {
                    if (!waitsFor(c, pending, false)) {
                        next = c;
                        break;
                    }
                }
            }
            if (next == null) {
                for (Candidate c : pending.values()) server.print("Could not load '" + c.file + "': circular dependency");
                break;
            }
            pending.remove(next.description.getName());
            load(next);
        }
        for (JavaPlugin p : plugins) {
            try {
                p.onLoad();
            } catch (Throwable t) {
                server.print("Error initializing " + p.getDescription().getFullName());
                server.printStackTrace(t);
            }
        }
    }

    private static boolean waitsFor(Candidate c, Map<String, Candidate> pending, boolean soft) {
        for (String dep : c.description.getDepend()) if (pending.containsKey(dep)) return true;
        if (soft) for (String dep : c.description.getSoftDepend()) if (pending.containsKey(dep)) return true;
        return false;
    }

    private void load(Candidate c) {
        PluginClassLoader loader = null;
        try {
            loader = new PluginClassLoader(c.file, StandinServer.class.getClassLoader(), loaders);
            loaders.add(loader);
            File dataFolder = new File(new File(server.getDirectory(), "plugins"), c.description.getName());
            plugins.add(loader.createPlugin(server, c.description, dataFolder));
        } catch (Throwable t) {
            if (loader != null) loaders.remove(loader);
            server.print("Could not load '" + c.file + "'");
            server.printStackTrace(t instanceof InvocationTargetException ? t.getCause() : t);
        }
    }

    void enableAll() { for (JavaPlugin p : plugins) enable(p); }

    void disableAll() {
        List<JavaPlugin> reversed = new ArrayList<>(plugins);
        for (int i = reversed.size() - 1; i >= 0; i--) disablePlugin(reversed.get(i));
    }

    /** Registers the plugin.yml commands, then runs onEnable; if that throws, the plugin stays disabled. */
    void enable(JavaPlugin plugin) {
        if (plugin.isEnabled()) return;
        PluginDescriptionFile d = plugin.getDescription();
        for (Map.Entry<String, Map<String, Object>> e : d.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> options = e.getValue();
            command.setAliases(PluginDescriptionFile.list(options.get("aliases")));
            if (options.get("usage") != null) command.setUsage(options.get("usage").toString());
            if (options.get("description") != null) command.setDescription(options.get("description").toString());
            server.getCommandMap().register(d.getName(), command);
        }
        server.print("[" + d.getName() + "] Enabling " + d.getFullName());
        // No PluginEnableEvent is fired here, and disablePlugin fires no PluginDisableEvent,
        // whereas Bukkit's Java plugin loader calls both events.
        PluginClassLoader.setEnabled(plugin, true);
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            server.print("Error occurred while enabling " + d.getFullName() + " (Is it up to date?)");
            server.printStackTrace(t);
            PluginClassLoader.setEnabled(plugin, false);
            cleanUp(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin)) return;
        server.print("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        PluginClassLoader.setEnabled((JavaPlugin) plugin, false);
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            server.print("Error occurred while disabling " + plugin.getDescription().getFullName());
            server.printStackTrace(t);
        }
        cleanUp(plugin);
    }

    private void cleanUp(Plugin plugin) {
        server.getScheduler().cancelTasks(plugin);
        server.getMessenger().unregisterOutgoingPluginChannel(plugin);
        for (Handler h : handlers) if (h.plugin == plugin) handlers.remove(h);
    }

    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    @Override public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && p.isEnabled();
    }

    // ---- events ----

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        // This stub keeps one shared handler list and never looks for a HandlerList on the event
        // class. Bukkit needs a static getHandlerList on the event class, or on one of its
        // superclasses, and refuses to register the handler if there is none.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                server.print(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                continue;
            }
            m.setAccessible(true);
            Handler handler = new Handler(listener, plugin, m, h);
            synchronized (handlers) {
                int i = 0;
                while (i < handlers.size() && handlers.get(i).priority.ordinal() <= handler.priority.ordinal()) i++;
                handlers.add(i, handler);
            }
        }
    }

    public void unregister(Listener listener) {
        for (Handler h : handlers) if (h.listener == listener) handlers.remove(h);
    }

    @Override
    public void callEvent(Event event) {
        // Every event runs on the caller's thread in this stub, with no check. In Bukkit's plugin
        // manager, synchronous events run while holding the manager's lock, and an asynchronous
        // event called from the server thread throws IllegalStateException.
        for (Handler h : handlers) {
            if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
            if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                server.print("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName());
                server.printStackTrace(e.getCause());
            } catch (IllegalAccessException e) {
                server.printStackTrace(e);
            }
        }
    }
}
