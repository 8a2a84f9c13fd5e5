// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * A task scheduled at tick T with delay D is due at tick T+D and runs in the first tick() after
 * that point (so delays 0 and 1 both run on the next tick). Repeating tasks then run every
 * period ticks.
 */
public class SchedulerImpl implements BukkitScheduler {
    private final StandinServer server;
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    SchedulerImpl(StandinServer server) { this.server = server; }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override public int getTaskId() { return id; }
        @Override public Plugin getOwner() { return owner; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelTask(id); }
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        // Disabled plugins get an IllegalStateException here, while Bukkit's own scheduler throws
        // IllegalPluginAccessException, which is a RuntimeException but not an
        // IllegalStateException; the null checks match Bukkit's IllegalArgumentException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(0, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period <= 0 ? 1 : period);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task t = it.next();
            if (t.id == taskId) {
                t.cancelled = true;
                it.remove();
            }
        }
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task t = it.next();
            if (t.owner == plugin) {
                t.cancelled = true;
                it.remove();
            }
        }
    }

    synchronized long getCurrentTick() { return currentTick; }

    /** One server tick: runs the tasks that are due, in order of due tick and id. */
    void tick() {
        List<Task> due = new ArrayList<>();
        long now;
        synchronized (this) {
            now = ++currentTick;
            for (Task t : tasks) if (t.nextRun <= now) due.add(t);
            due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
        }
        for (Task t : due) {
            synchronized (this) {
                if (t.cancelled) continue;
                if (t.period > 0) t.nextRun = now + t.period;
                else tasks.remove(t);
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                server.print("Task #" + t.id + " for " + t.owner.getDescription().getFullName() + " generated an exception");
                server.printStackTrace(e);
            }
        }
    }
}
