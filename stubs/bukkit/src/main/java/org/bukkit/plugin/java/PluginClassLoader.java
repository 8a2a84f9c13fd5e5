// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * One loader per plugin jar or classes folder. Parent first; a class found nowhere else is looked
 * up in the other plugins' jars, so a plugin sees the classes of the plugins it uses.
 */
public final class PluginClassLoader extends URLClassLoader {
    static final ThreadLocal<Object[]> PENDING = new ThreadLocal<>();
    private final File file;
    private final List<PluginClassLoader> loaders;

    public PluginClassLoader(File file, ClassLoader parent, List<PluginClassLoader> loaders) throws MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.file = file;
        this.loaders = loaders;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return findOwnClass(name);
        } catch (ClassNotFoundException e) {
            for (PluginClassLoader other : loaders) {
                if (other == this) continue;
                try {
                    return other.findOwnClass(name);
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw e;
        }
    }

    private Class<?> findOwnClass(String name) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            return c != null ? c : super.findClass(name);
        }
    }

    public File getFile() { return file; }

    /** Constructs the main class; the plugin knows its server, description and data folder from its constructor on. */
    public JavaPlugin createPlugin(Server server, PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
        Class<?> main = Class.forName(description.getMain(), true, this);
        if (!JavaPlugin.class.isAssignableFrom(main)) {
            throw new IllegalArgumentException("main class '" + description.getMain() + "' does not extend JavaPlugin");
        }
        PENDING.set(new Object[] {server, description, dataFolder, this});
        try {
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            plugin.init(server, description, dataFolder, this);
            return plugin;
        } finally {
            PENDING.remove();
        }
    }

    /** Flips the enabled flag only; the server calls onEnable/onDisable itself. */
    public static void setEnabled(JavaPlugin plugin, boolean enabled) { plugin.enabled = enabled; }
}
