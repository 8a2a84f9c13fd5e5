// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Only a CommandExecutor here, not Bukkit's TabExecutor, and with fewer methods than Bukkit
 * declares.
 */
public interface Plugin extends CommandExecutor {
    String getName();
    PluginDescriptionFile getDescription();
    File getDataFolder();
    FileConfiguration getConfig();
    void saveConfig();
    void saveDefaultConfig();
    void saveResource(String resourcePath, boolean replace);
    void reloadConfig();
    InputStream getResource(String filename);
    Server getServer();
    boolean isEnabled();
    void onLoad();
    void onEnable();
    void onDisable();
    Logger getLogger();
}
