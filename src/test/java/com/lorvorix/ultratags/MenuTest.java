/*
 * Drives the UltraTags menus the way a player would, on one server shared by every test in the
 * class. Each test sends console commands to open /ultratags as Admin, clicks slots by number and
 * reads the printed inventory dump. Nametags are read back through NametagEdit to check that
 * clicks changed them. The server and its online players persist between tests, so tests that add
 * players quit them again at the end.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvorix.ultratags.guis.MainGUI;
import com.lorvorix.ultratags.guis.Players_GUI;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The players and settings menus, with the chat prompt behind the search: each test opens the
 * menus from /ultratags as a player would.
 */
class MenuTest extends ServerFixture {

    /**
     * Slot numbers: 20 and 24 are on the main menu, and 46 to 52 are on the players menu's bottom
     * row, below its 45 head slots (0 to 44).
     */
    private static final int PLAYERS = 20, SETTINGS = 24, SEARCH = 46, BACK = 49, PREVIOUS = 50, PAGE = 51, NEXT = 52;

    @BeforeAll
    static void startServer() throws IOException {
        // No update version is published, the USERS groups are loaded into UltraPermissions, and
        // PlaceholderAPI is present.
        start(null, USERS, true);
        // Admin joins as operator so he may open the menu, and Steve holds the admin and member
        // groups from USERS.
        console("join Admin op", "join Steve");
    }

    /**
     * Closes any open inventory first, so every call starts from the main menu wherever the last
     * test left Admin. It then waits one step after the command and after each click so the next
     * screen is drawn before the dump is read.
     */
    private static String open(String name, int... clicks) {
        console("close " + name, "as " + name + " /ultratags", "wait 1");
        for (int slot : clicks) console("click " + name + " " + slot, "wait 1");
        return console("inv " + name);
    }

    @Test
    void mainMenuLeadsToPlayersAndSettings() {
        String main = open("Admin");
        assertTrue(main.contains("UltraTags v2.0"), main);
        assertTrue(open("Admin", PLAYERS).contains("Online Players"));
        assertTrue(open("Admin", SETTINGS).contains("Settings"));

        // Opening one MainGUI object twice in the same task, then closing once, must leave no main
        // menu open behind the first.
        console("close Admin");
        server.run(() -> {
            MainGUI twice = new MainGUI();
            twice.open(player("Admin"));
            twice.open(player("Admin"));
        });
        console("wait 2", "close Admin", "wait 2");
        assertFalse(console("inv Admin").contains("UltraTags v2.0"));
    }

    @Test
    void playerHeadsUpdateAndRemoveTags() {
        String players = open("Admin", PLAYERS);
        // Admin's head is in slot 0 and Steve's in slot 1, so this clicks Steve.
        assertTrue(players.contains("1: SKULL_ITEM:3 x1 \"&9&lSteve\""), players);
        assertTrue(players.contains("&9Prefix: &7&c[Admin] &7"), players);
        // A right click clears Steve's prefix, and after a redraw the lore shows None.
        assertTrue(console("click Admin 1 right").contains("[Admin] &9&lUltraTags &8»  &7Removed Steve's nametag."));
        assertEquals("", nametag("Steve"));
        assertTrue(console("wait 1", "inv Admin").contains("&9Prefix: &7&cNone"));
        // A left click puts back the first group's prefix, translated and followed by the §7 name
        // colour.
        assertTrue(console("click Admin 1 left").contains("Updated Steve's nametag."));
        assertEquals("§c[Admin] §7", nametag("Steve"));
        // Slot 40 is an empty head slot with only two players, and Previous is on page one;
        // neither click may throw.
        assertFalse(console("click Admin 40", "click Admin " + PREVIOUS).contains("Exception"));
        assertTrue(console("click Admin " + BACK, "wait 1", "inv Admin").contains("UltraTags v2.0"));
    }

    @Test
    void arrowsTurnThePageAndThePaperFollows() {
        // 46 extra players plus Admin and Steve give more than 45 heads, so a second page exists.
        for (int i = 0; i < 46; i++) console("join Extra" + i);
        String first = open("Admin", PLAYERS);
        assertTrue(first.contains("\"&9&lPage 1\""), first);
        String second = console("click Admin " + NEXT, "wait 1", "inv Admin");
        assertTrue(second.contains("\"&9&lPage 2\""), second);
        // The first head on page two is the 46th online player (index 45), which shows that heads
        // follow getOnlinePlayers order.
        String firstOnPage2 = Bukkit.getOnlinePlayers().toArray(new Player[0])[45].getName();
        assertTrue(second.contains("0: SKULL_ITEM:3 x1 \"&9&l" + firstOnPage2 + "\""), second);
        assertTrue(console("click Admin " + PREVIOUS, "wait 1", "inv Admin").contains("\"&9&lPage 1\""));
        for (int i = 0; i < 46; i++) console("quit Extra" + i);
    }

    @Test
    void olderPlayersScreenListsEveryHeadAndTurnsBothWays() {
        for (int i = 0; i < 36; i++) console("join Old" + i);
        console("close Admin");
        // This older players screen is opened directly; its arrows sit in slots 50 (next) and 48
        // (previous).
        server.run(() -> new Players_GUI().open(player("Admin")));
        String first = console("wait 1", "inv Admin");
        assertTrue(first.contains("0: SKULL_ITEM:3 x1 \"&9&lAdmin\"") && first.contains("1: SKULL_ITEM:3 x1 \"&9&lSteve\""), first);
        assertTrue(console("click Admin 50", "wait 1", "inv Admin").contains("Page 2/2"));
        assertTrue(console("click Admin 48", "wait 1", "inv Admin").contains("Page 1/2"));
        for (int i = 0; i < 36; i++) console("quit Old" + i);
    }

    @Test
    void searchFiltersTheHeadsAndSneakClickBringsTheMenuBack() {
        open("Admin", PLAYERS);
        // Clicking Search closes the menu and prompts in the title and action bar.
        String prompt = console("click Admin " + SEARCH, "wait 1");
        assertTrue(prompt.contains("[Admin] title: &9&lSearch | &fSpecify a query."), prompt);
        assertTrue(prompt.contains("[Admin] action bar: &cSneak + Left Click &7to close."), prompt);
        // A chat line without a slash is the query; "ste" matches Steve although the case differs,
        // and the filtered view shows a REDSTONE_BLOCK.
        String found = console("as Admin ste", "wait 1", "inv Admin");
        assertTrue(found.contains("&9&lSteve") && !found.contains("&9&lAdmin"), found);
        assertTrue(found.contains("REDSTONE_BLOCK"), found);
        // In the filtered view, the Search slot clears the filter and brings Admin's head back.
        assertTrue(console("click Admin " + SEARCH, "wait 1", "inv Admin").contains("&9&lAdmin"));

        // A query that matches nobody gives a page with no heads.
        console("click Admin " + SEARCH, "wait 1", "as Admin nobody-here", "wait 1");
        assertFalse(console("inv Admin").contains("SKULL_ITEM"));

        console("click Admin " + SEARCH, "wait 1");
        // Sneaking while the prompt is open cancels it and reopens the players menu with its
        // COMPASS.
        String back = console("interact Admin sneak", "wait 2", "inv Admin");
        assertTrue(back.contains("Online Players") && back.contains("COMPASS"), back);
    }

    @Test
    void settingsFlipSaveAndDriveTheJoin() throws IOException {
        String settings = open("Admin", SETTINGS);
        assertTrue(settings.contains("&7&aEnabled"), settings);
        // Slot 0 toggles JoinEvent and saves settings.yml at once, as the next line checks on
        // disk.
        assertTrue(console("click Admin 0").contains("&cDisabled&7 the join event."));
        assertTrue(read("plugins/UltraTags/settings.yml").contains("JoinEvent: false"));
        assertTrue(console("wait 1", "inv Admin").contains("\"&9&lJoin Event\" [&7&oClick to toggle the join event. |  | &7&cDisabled]"));
        console("join Alex");
        // With JoinEvent off, Alex, a member, gets no tag on join.
        assertEquals("", nametag("Alex"));
        assertTrue(console("click Admin 0").contains("&aEnabled&7 the join event."));

        // Slot 1 turns off the name colour, so Bob's prefix ends in a bare space; the next click
        // on slot 1 restores it.
        assertTrue(console("click Admin 1").contains("&cDisabled&7 the custom name color."));
        console("join Bob");
        assertEquals("§c[Admin] ", nametag("Bob"));
        console("click Admin 1");
        // Slot 2 toggles updating; the message shows it was on and the test leaves it off.
        assertTrue(console("click Admin 2").contains("&cDisabled&7 updating nametags."));
        assertTrue(console("click Admin " + BACK, "wait 1", "inv Admin").contains("UltraTags v2.0"));
    }
}
