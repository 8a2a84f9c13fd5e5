// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;

/**
 * A plain server: loads plugins, runs console lines (see STANDIN.md) and prints everything a
 * player or the console is sent, with section signs shown as '&'.
 *
 * Test API: start(dir, realtime, extraPlugins...), console(line) and run(code) returning what was
 * printed while they ran, log() with all output so far, stop().
 */
public final class StandinServer implements Server {
    /** Read through reflection by plugins that register commands at runtime. */
    private final CommandMap commandMap = new CommandMapImpl(this);

    private final File directory;
    private final boolean realtime;
    private final PrintStream out;
    private final PrintStream err;
    private final PrintStream originalOut = System.out;
    private final PrintStream originalErr = System.err;
    private volatile ByteArrayOutputStream capture;
    private final ByteArrayOutputStream transcript = new ByteArrayOutputStream();
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManagerImpl pluginManager = new PluginManagerImpl(this);
    private final SchedulerImpl scheduler = new SchedulerImpl(this);
    private final ConsoleCommandSender console = new Console();
    private final World world = new World() {
        @Override public String getName() { return "world"; }
        @Override public String toString() { return "World{world}"; }
    };
    private final MessengerImpl messenger = new MessengerImpl();
    private final Map<String, PlayerImpl> online = Collections.synchronizedMap(new LinkedHashMap<String, PlayerImpl>());
    private final Map<UUID, String> knownNames = new ConcurrentHashMap<>();
    private final Set<String> ops = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Set<String>> permissions = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Job> queue = new LinkedBlockingQueue<>();
    private Thread thread;
    private volatile boolean running = true;
    private volatile boolean stopped;
    private Job waiting;
    private long waitUntil;

    private StandinServer(File directory, boolean realtime) {
        this.directory = directory;
        this.realtime = realtime;
        out = tee(System.out);
        err = tee(System.err);
        System.setOut(out);
        System.setErr(err);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord r) {
                print((r.getLevel() == Level.INFO ? "" : "[" + r.getLevel() + "] ") + formatter.formatMessage(r));
                if (r.getThrown() != null) printStackTrace(r.getThrown());
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    /**
     * Makes this the Bukkit server, loads every jar in serverDir/plugins plus each extra location
     * (jar or classes folder), and enables them. Realtime: a server thread ticks 20 times a second
     * and runs console lines between ticks. Otherwise all runs on the caller and ticks pass only on "wait".
     */
    public static StandinServer start(File serverDir, boolean realtime, File... extraPlugins) {
        StandinServer server = new StandinServer(serverDir.getAbsoluteFile(), realtime);
        Bukkit.setServer(server);
        List<File> locations = new ArrayList<>();
        File[] jars = new File(server.directory, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            locations.addAll(Arrays.asList(jars));
        }
        for (File f : extraPlugins) locations.add(f.getAbsoluteFile());
        server.pluginManager.loadAll(locations);
        server.pluginManager.enableAll();
        if (realtime) {
            server.thread = new Thread(server::loop, "Server thread");
            server.thread.setDaemon(true);
            server.thread.start();
        }
        return server;
    }

    // ---- output ----

    /** A stream to the given one that also feeds the capture of the running console line. */
    private PrintStream tee(final PrintStream target) {
        try {
            return new PrintStream(new OutputStream() {
                @Override public void write(int b) { write(new byte[] {(byte) b}, 0, 1); }

                @Override public void write(byte[] b, int off, int len) {
                    target.write(b, off, len);
                    transcript.write(b, off, len);
                    ByteArrayOutputStream c = capture;
                    if (c != null) c.write(b, off, len);
                }

                @Override public void flush() { target.flush(); }
            }, true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints one console line, with the section sign shown as '&'. */
    public void print(String line) { out.println(line.replace('\u00A7', '&')); }

    public void printStackTrace(Throwable t) { t.printStackTrace(out); }

    public PrintStream getOutput() { return out; }

    // ---- console lines ----

    private static final class Job {
        final String line;
        final Runnable action;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final CompletableFuture<String> result = new CompletableFuture<>();

        Job(String line, Runnable action) {
            this.line = line;
            this.action = action;
        }
    }

    /** Everything printed (server lines, System.out, System.err) since the server started. */
    public String log() {
        out.flush();
        return new String(transcript.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs one console line and returns everything printed while it ran: server lines and whatever
     * went to System.out or System.err (all still printed there too).
     */
    public String console(String line) { return submit(line, null); }

    /** Runs code as a console line would run (on the server thread in realtime mode) and returns what it printed. */
    public String run(Runnable action) { return submit(null, action); }

    private String submit(String line, Runnable action) {
        if (realtime && thread != null && Thread.currentThread() != thread) {
            if (!running) return "";
            Job job = new Job(line, action);
            queue.add(job);
            while (true) {
                try {
                    return job.result.get(100, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    if (!thread.isAlive()) return job.result.getNow("");
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return "";
                } catch (ExecutionException e) {
                    return "";
                }
            }
        }
        ByteArrayOutputStream previous = capture;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        capture = buffer;
        try {
            execute(line, action);
        } finally {
            out.flush();
            capture = previous;
        }
        if (previous != null) previous.write(buffer.toByteArray(), 0, buffer.size());
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Disables the plugins (in reverse load order) and ends the server thread. */
    public void stop() {
        if (realtime && thread != null && Thread.currentThread() != thread) {
            if (running) console("stop");
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            shutdown();
        }
    }

    private void shutdown() {
        if (stopped) return;
        stopped = true;
        running = false;
        print("Stopping server");
        pluginManager.disableAll();
        out.flush();
        err.flush();
        if (System.out == out) System.setOut(originalOut);
        if (System.err == err) System.setErr(originalErr);
    }

    private void loop() {
        long next = System.nanoTime();
        while (running) {
            scheduler.tick();
            if (waiting != null && scheduler.getCurrentTick() >= waitUntil) finish(waiting);
            next += TimeUnit.MILLISECONDS.toNanos(50);
            try {
                while (running && waiting == null) {
                    long left = next - System.nanoTime();
                    Job job = left > 0 ? queue.poll(left, TimeUnit.NANOSECONDS) : null;
                    if (job == null) break;
                    begin(job);
                }
                long left = next - System.nanoTime();
                if (left > 0) TimeUnit.NANOSECONDS.sleep(left);
                else next = System.nanoTime();
            } catch (InterruptedException e) {
                break;
            }
        }
        running = false;
        if (waiting != null) finish(waiting);
        for (Job job; (job = queue.poll()) != null;) job.result.complete("");
    }

    private void begin(Job job) {
        capture = job.buffer;
        String[] a = job.line == null ? new String[0] : job.line.trim().split("\\s+");
        if (a.length == 2 && a[0].equalsIgnoreCase("wait") && a[1].matches("0*[1-9]\\d{0,17}")) {
            waiting = job;
            waitUntil = scheduler.getCurrentTick() + Long.parseLong(a[1]);
            return;
        }
        try {
            execute(job.line, job.action);
        } finally {
            finish(job);
        }
    }

    private void finish(Job job) {
        out.flush();
        capture = null;
        waiting = null;
        job.result.complete(new String(job.buffer.toByteArray(), StandardCharsets.UTF_8));
    }

    /** A console line problem that is reported as a plain line. */
    private static final class Usage extends RuntimeException {
        Usage(String message) { super(message, null, false, false); }
    }

    private void execute(String raw, Runnable action) {
        if (action != null) {
            try {
                action.run();
            } catch (Throwable t) {
                printStackTrace(t);
            }
            return;
        }
        String line = raw.trim();
        if (line.isEmpty()) return;
        if (stopped) {
            print("The server is stopped");
            return;
        }
        String[] a = line.split("\\s+");
        try {
            switch (a[0].toLowerCase(Locale.ROOT)) {
                case "join":
                    need(a, 2, "join <name> [op]");
                    join(a[1], a.length > 2 && a[2].equalsIgnoreCase("op"));
                    break;
                case "quit":
                    need(a, 2, "quit <name>");
                    quit(player(a[1]));
                    break;
                case "perm":
                    need(a, 3, "perm <name> <permission>");
                    permissions.computeIfAbsent(a[1].toLowerCase(Locale.ROOT), k -> ConcurrentHashMap.newKeySet()).add(a[2]);
                    break;
                case "as":
                    need(a, 3, "as <name> <text>");
                    PlayerImpl p = player(a[1]);
                    String text = line.split("\\s+", 3)[2];
                    if (text.startsWith("/")) dispatchCommand(p, text.substring(1));
                    else chat(p, text);
                    break;
                case "click":
                    need(a, 3, "click <name> <slot> [left|right|middle|shift_left|shift_right|drop]");
                    click(player(a[1]), a[2], a.length > 3 ? a[3] : "left");
                    break;
                case "interact":
                    need(a, 2, "interact <name> [sneak]");
                    PlayerImpl i = player(a[1]);
                    i.setSneaking(a.length > 2 && a[2].equalsIgnoreCase("sneak"));
                    pluginManager.callEvent(new PlayerInteractEvent(i, Action.LEFT_CLICK_AIR));
                    break;
                case "close":
                    need(a, 2, "close <name>");
                    player(a[1]).closeInventory();
                    break;
                case "inv":
                    need(a, 2, "inv <name>");
                    printInventory(player(a[1]).getOpenInventory());
                    break;
                case "wait":
                    need(a, 2, "wait <ticks>");
                    long ticks = Long.parseLong(a[1]);
                    for (long t = 0; t < ticks; t++) scheduler.tick();
                    break;
                case "stop":
                    shutdown();
                    break;
                default:
                    dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line);
            }
        } catch (Usage u) {
            print(u.getMessage());
        } catch (NumberFormatException e) {
            print("Not a number: " + e.getMessage());
        } catch (Throwable t) {
            print("Error while running '" + line + "'");
            printStackTrace(t);
        }
    }

    private static void need(String[] a, int count, String usage) {
        if (a.length < count) throw new Usage("Usage: " + usage);
    }

    private PlayerImpl player(String name) {
        PlayerImpl p = (PlayerImpl) getPlayer(name);
        if (p == null) throw new Usage(name + " is not online");
        return p;
    }

    private void join(String name, boolean op) {
        if (getPlayer(name) != null && getPlayer(name).getName().equalsIgnoreCase(name)) throw new Usage(name + " is already online");
        if (op) ops.add(name.toLowerCase(Locale.ROOT));
        PlayerImpl p = new PlayerImpl(this, name);
        online.put(name, p);
        knownNames.put(p.getUniqueId(), name);
        PlayerJoinEvent event = new PlayerJoinEvent(p, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) print(event.getJoinMessage());
    }

    /** Closes the open menu, fires PlayerQuitEvent, then the player is gone. */
    private void quit(PlayerImpl p) {
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, p.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(p.getName());
        p.online = false;
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) print(event.getQuitMessage());
    }

    private void chat(PlayerImpl p, String text) {
        // The chat event is fired on the thread that runs the console line and is marked as not
        // asynchronous, while a real server fires it for player chat from a separate chat thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, p, text, new LinkedHashSet<Player>(getOnlinePlayers()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        // The event's format is ignored and the line is always the plain name, a colon and the
        // message, while a real server builds the line with getFormat(), which defaults to "<%1$s>
        // %2$s", and the display name.
        String message = p.getName() + ": " + event.getMessage();
        for (Player r : event.getRecipients()) r.sendMessage(message);
        console.sendMessage(message);
    }

    /** If the click is not cancelled, the clicked stack is taken out of its slot ("<name> took ..."). */
    private void click(PlayerImpl p, String slot, String type) {
        InventoryView view = p.openMenu();
        if (view == null) {
            print("nothing open");
            return;
        }
        ClickType click;
        try {
            click = ClickType.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new Usage("Unknown click type " + type);
        }
        InventoryClickEvent event = new InventoryClickEvent(view, Integer.parseInt(slot), click);
        pluginManager.callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (!event.isCancelled() && item != null) {
            event.getClickedInventory().setItem(event.getSlot(), null);
            print(p.getName() + " took " + describe(item));
        }
    }

    private void printInventory(InventoryView view) {
        print(view.getTitle());
        Inventory top = view.getTopInventory();
        for (int i = 0; i < top.getSize(); i++) {
            if (top.getItem(i) != null) print(i + ": " + describe(top.getItem(i)));
        }
    }

    /** MATERIAL[:durability] xAMOUNT "name" [lore | lines] owner=skull owner */
    public static String describe(ItemStack item) {
        StringBuilder b = new StringBuilder(item.getType().name());
        if (item.getDurability() != 0) b.append(':').append(item.getDurability());
        b.append(" x").append(item.getAmount());
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        if (meta != null && meta.hasDisplayName()) b.append(" \"").append(meta.getDisplayName()).append('"');
        if (meta != null && meta.hasLore()) b.append(" [").append(String.join(" | ", meta.getLore())).append(']');
        if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) b.append(" owner=").append(((SkullMeta) meta).getOwner());
        return b.toString();
    }

    // ---- Server ----

    public File getDirectory() { return directory; }
    public CommandMap getCommandMap() { return commandMap; }

    boolean isOp(String name) { return ops.contains(name.toLowerCase(Locale.ROOT)); }

    boolean hasPermission(String name, String permission) {
        Set<String> granted = permissions.get(name.toLowerCase(Locale.ROOT));
        return granted != null && granted.contains(permission);
    }

    @Override public String getName() { return "Standin"; }
    @Override public String getVersion() { return "git-Standin-2.0 (MC: 1.12.2)"; }
    @Override public String getBukkitVersion() { return "1.12.2-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }
    @Override public PluginManagerImpl getPluginManager() { return pluginManager; }
    @Override public SchedulerImpl getScheduler() { return scheduler; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public Messenger getMessenger() { return messenger; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (online) {
            return Collections.unmodifiableList(new ArrayList<Player>(online.values()));
        }
    }

    /** Exact name first, then ignoring case. */
    @Override
    public Player getPlayer(String name) {
        synchronized (online) {
            PlayerImpl p = online.get(name);
            if (p != null) return p;
            // Only whole names match, ignoring case; a real server's getPlayer(String) also
            // accepts a name prefix and picks the online player whose name starts with it and is
            // closest in length, so "Al" finds "Alex" there but gives null here.
            for (PlayerImpl q : online.values()) if (q.getName().equalsIgnoreCase(name)) return q;
            return null;
        }
    }

    @Override
    public Player getPlayer(UUID id) {
        synchronized (online) {
            for (PlayerImpl p : online.values()) if (p.getUniqueId().equals(id)) return p;
            return null;
        }
    }

    /** The online player, else a record with the name last seen for that UUID (or null). */
    @Override
    public OfflinePlayer getOfflinePlayer(final UUID id) {
        Player p = getPlayer(id);
        if (p != null) return p;
        return new OfflinePlayer() {
            @Override public String getName() { return knownNames.get(id); }
            @Override public UUID getUniqueId() { return id; }
            @Override public Player getPlayer() { return StandinServer.this.getPlayer(id); }
            @Override public boolean isOnline() { return getPlayer() != null; }
        };
    }

    /**
     * Only one world exists in this stub: the name "world" in any case gives it and every other
     * name gives null, while a real server returns whichever loaded world has that name.
     */
    @Override
    public World getWorld(String name) { return "world".equalsIgnoreCase(name) ? world : null; }

    /** To every player and the console; returns the number of recipients. */
    @Override
    public int broadcastMessage(String message) {
        Collection<? extends Player> players = getOnlinePlayers();
        for (Player p : players) p.sendMessage(message);
        console.sendMessage(message);
        return players.size() + 1;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        if (title == null) title = "Chest";
        if (title.length() > 32) throw new IllegalArgumentException("Title must be no longer than 32 characters (got '" + title + "')");
        return new InventoryImpl(owner, size, title);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /** Unknown commands get "Unknown command. Type "/help" for help.". */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public String toString() { return "StandinServer[" + directory + "]"; }

    private final class Console implements ConsoleCommandSender {
        @Override public void sendMessage(String message) { if (message != null) print(message); }
        @Override public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
        @Override public String getName() { return "CONSOLE"; }
        /**
         * Every permission check passes for the console here, while on a real server the console
         * is only an operator, so a permission whose default is false or that is explicitly unset
         * still gives false.
         */
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
        @Override public Server getServer() { return StandinServer.this; }
    }

    private static final class MessengerImpl implements Messenger {
        private final Map<Plugin, Set<String>> outgoing = new ConcurrentHashMap<>();

        @Override
        public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            if (plugin == null || channel == null) throw new IllegalArgumentException("Plugin and channel cannot be null");
            outgoing.computeIfAbsent(plugin, k -> ConcurrentHashMap.newKeySet()).add(channel);
        }

        @Override public void unregisterOutgoingPluginChannel(Plugin plugin) { outgoing.remove(plugin); }

        @Override
        public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            Set<String> channels = outgoing.get(plugin);
            return channels != null && channels.contains(channel);
        }
    }
}
