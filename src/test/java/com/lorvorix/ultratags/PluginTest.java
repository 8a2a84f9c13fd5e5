/*
 * Starts a server whose update server publishes 9.9, with the USERS groups, PlaceholderAPI, and an
 * old config.yml already in place. It then checks the files written on enable, the startup log,
 * the command's permission and console handling, help, reload, usage, and the version notice on
 * join.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plugin as the server starts it and its command.
 */
class PluginTest extends ServerFixture {

    @BeforeAll
    static void startServer() throws IOException {
        // The written Version '0.1' makes the plugin treat the config as outdated and reset it.
        start("9.9", USERS, true, "plugins/UltraTags/config.yml", "Version: '0.1'\nPrefix: 'Old '\nNo-Perm: 'x'\n");
    }

    @Test
    void enableWritesTheFilesAndResetsAnOldConfig() throws IOException {
        String config = read("plugins/UltraTags/config.yml");
        // Either form is accepted because the YAML writer may or may not quote the value.
        assertTrue(config.contains("Version: '2.0'") || config.contains("Version: 2.0"), config);
        assertTrue(new File(dir, "plugins/UltraTags/settings.yml").exists());
        assertTrue(new File(dir, "plugins/UltraTags/messages.yml").exists());
        assertTrue(new File(dir, "plugins/UltraTags/storage/Translation.yml").exists());
    }

    @Test
    void startupShowsTheLoadingLinesUpdateAndMetrics() {
        String log = server.log();
        assertTrue(log.contains("Config file is out of date, resetting config."), log);
        assertTrue(log.contains("Loaded both depends correctly"), log);
        // The published 9.9 is newer than the running 2.0, so an update is announced.
        assertTrue(log.contains("Version 9.9&7 is available"), log);
        assertTrue(log.contains("chart update_check = true"), log);
        assertTrue(log.contains("chart update_check_join = true"), log);
    }

    @Test
    void commandOpensTheMenuForPlayersWithThePermission() {
        // Gui gets ultratags.gui, while Plain has no permission and is not an operator.
        console("join Gui", "perm Gui ultratags.gui", "join Plain");
        assertTrue(console("as Plain /ultratags").contains("[Plain] &cYou do not have permission to do this!"));
        // The /ut alias opens the same menu.
        console("as Gui /ut", "wait 1");
        assertTrue(console("inv Gui").contains("UltraTags v2.0"));
        assertTrue(console("ultratags").contains("You cannot do this from console!"));
    }

    @Test
    void reloadHelpAndUsage() {
        console("join Reloader", "perm Reloader ultratags.reload", "join Other");
        // /uts is another alias, and reload needs ultratags.reload.
        assertTrue(console("as Reloader /uts reload").contains("Reloaded UltraTags!"));
        assertTrue(console("as Other /ultratags reload").contains("[Other] &cYou do not have permission"));
        String help = console("ultratags help");
        assertTrue(help.contains("/ultratags reload &7- Reloads the plugin!"), help);
        assertTrue(help.contains("You are running version 2.0"), help);
        // An unknown subcommand prints the usage line.
        assertTrue(console("ultratags nothing").contains("/ultratags [help|reload]"));
    }

    @Test
    void joinTellsHoldersOfTheUpdatePermission() {
        // An operator is told the running version on join, and a plain player is not.
        assertTrue(console("join Op op").contains("[Op] &9&lUltraTags &8»  &7You are running version 2.0"));
        assertFalse(console("join Guest").contains("You are running version"));
    }
}
