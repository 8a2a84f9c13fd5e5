// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import com.google.common.io.ByteStreams;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Resources come from the plugin's own jar or folder only. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private PluginClassLoader loader;
    private FileConfiguration config;
    private Logger logger;
    boolean enabled;

    public JavaPlugin() {
        Object[] pending = PluginClassLoader.PENDING.get();
        // Without pending loader data the fields stay null, whereas Bukkit's constructor throws
        // IllegalStateException unless a PluginClassLoader loaded the class.
        if (pending != null) {
            init((Server) pending[0], (PluginDescriptionFile) pending[1], (File) pending[2], (PluginClassLoader) pending[3]);
        }
    }

    final void init(Server server, PluginDescriptionFile description, File dataFolder, PluginClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.loader = loader;
    }

    /**
     * Falls back to Bukkit.getServer() when init never ran; Bukkit returns the field as it is.
     */
    @Override public Server getServer() { return server != null ? server : Bukkit.getServer(); }
    @Override public final String getName() { return description.getName(); }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final boolean isEnabled() { return enabled; }

    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /** The plugin.yml command of this plugin with that name, or null. */
    public PluginCommand getCommand(String name) {
        String alias = name.toLowerCase(Locale.ROOT);
        PluginCommand command = getServer().getPluginCommand(alias);
        if (command == null || command.getPlugin() != this) {
            command = getServer().getPluginCommand(description.getName().toLowerCase(Locale.ROOT) + ":" + alias);
        }
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml of the data folder, with the jar's config.yml as its defaults. */
    @Override
    public void reloadConfig() {
        YamlConfiguration fresh = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            try (InputStreamReader reader = new InputStreamReader(defaults, StandardCharsets.UTF_8)) {
                fresh.setDefaults(YamlConfiguration.loadConfiguration(reader));
            } catch (IOException ignored) {
            }
        }
        config = fresh;
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in "
                    + (loader == null ? "this plugin" : loader.getFile()));
        }
        File outFile = new File(dataFolder, resourcePath);
        try {
            if (outFile.exists() && !replace) {
                getLogger().warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(outFile)) {
                ByteStreams.copy(in, out);
            }
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public InputStream getResource(String filename) {
        if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
        // With no loader every lookup gives null here, a case Bukkit's constructor never allows.
        URL url = loader == null ? null : loader.findResource(filename);
        if (url == null) return null;
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Lines go to the server console prefixed with [name]. */
    @Override
    public Logger getLogger() {
        if (logger == null) {
            // Always the plugin name, while Bukkit's PluginLogger uses the plugin.yml prefix when
            // one is set.
            final String prefix = "[" + description.getName() + "] ";
            logger = new Logger(description.getName(), null) {
                @Override
                public void log(LogRecord record) {
                    record.setMessage(prefix + record.getMessage());
                    super.log(record);
                }
            };
            logger.setParent(getServer().getLogger());
        }
        return logger;
    }

    /**
     * Falls back to the class name when no description was set, a case Bukkit's constructor rules
     * out.
     */
    @Override
    public String toString() { return description == null ? getClass().getName() : description.getFullName(); }
}
