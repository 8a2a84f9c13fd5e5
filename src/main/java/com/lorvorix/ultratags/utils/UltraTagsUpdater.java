package com.lorvorix.ultratags.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the SpigotMC API for the latest version of a resource.
 */
public class UltraTagsUpdater {

    /**
     * The address the resource id is appended to. The system property ultratags.updater.url
     * points it at another server.
     */
    public static final String DEFAULT_URL = "https://api.spigotmc.org/legacy/update.php?resource=";

    private final JavaPlugin plugin;
    private final int resourceId;
    private String latestVersion;

    public UltraTagsUpdater(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * True when the published version differs from the running one; false when the server
     * cannot be reached.
     */
    public boolean checkForUpdates() {
        try {
            URLConnection connection = new URL(System.getProperty("ultratags.updater.url", DEFAULT_URL) + resourceId).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                latestVersion = reader.readLine();
            }
        } catch (IOException e) {
            return false;
        }
        return latestVersion != null && !latestVersion.trim().equals(plugin.getDescription().getVersion());
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
