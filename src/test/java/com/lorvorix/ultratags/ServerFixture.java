package com.lorvorix.ultratags;

import com.nametagedit.plugin.NametagEdit;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.TechsCode.UltraPermissions.UltraPermissions;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;

import standin.server.StandinServer;
import standin.updates.UpdateServer;

/**
 * Starts the stand-in server in a fresh folder with UltraTags and the stand-in plugins, as
 * run-server.sh does; every test class runs in its own JVM, since the plugin keeps static state.
 */
public abstract class ServerFixture {

    protected static StandinServer server;
    protected static File dir;
    private static HttpServer updates;

    protected static final String USERS = "groups:\n  admin: {prefix: '&c[Admin]'}\n  member: {prefix: '&a[Member]'}\n"
            + "users:\n  Steve: [admin, member]\n  Alex: [member]\n  Nobody: []\n  Bob: [admin]\n  Carl: [admin]\n  Dave: [admin]\n";

    /**
     * Starts with the update server publishing latestVersion (none when null), the given
     * UltraPermissions data (no UltraPermissions plugin when null), PlaceholderAPI or not, and the
     * files given as path, text pairs in the server folder.
     */
    protected static StandinServer start(String latestVersion, String users, boolean placeholderApi, String... files) throws IOException {
        dir = Files.createTempDirectory("ultratags").toFile();
        if (latestVersion != null) {
            updates = UpdateServer.start(0, latestVersion);
            System.setProperty("ultratags.updater.url", "http://localhost:" + updates.getAddress().getPort() + "/legacy/update.php?resource=");
        } else {
            System.setProperty("ultratags.updater.url", "http://localhost:1/legacy/update.php?resource=");
        }
        List<File> plugins = new ArrayList<>();
        plugins.add(location(UltraTags.class));
        plugins.add(location(NametagEdit.class));
        if (placeholderApi) plugins.add(location(PlaceholderAPIPlugin.class));
        if (users != null) {
            write("plugins/UltraPermissions/data.yml", users);
            plugins.add(location(UltraPermissions.class));
        }
        for (int i = 0; i < files.length; i += 2) write(files[i], files[i + 1]);
        server = StandinServer.start(dir, false, plugins.toArray(new File[0]));
        return server;
    }

    protected static void write(String path, String text) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    private static File location(Class<?> type) {
        try {
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs console lines and returns all they printed.
     */
    protected static String console(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.console(line));
        return out.toString();
    }

    protected static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    protected static String nametag(String name) {
        return NametagEdit.getApi().getNametag(player(name)).getPrefix();
    }

    @AfterAll
    static void stopServer() {
        if (server != null) server.stop();
        if (updates != null) updates.stop(0);
    }
}
