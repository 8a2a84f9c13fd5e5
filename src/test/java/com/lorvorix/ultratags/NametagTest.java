/*
 * Checks the nametag prefix UltraTags takes from UltraPermissions groups at join, on quit and on
 * refresh, on one server for the whole class. Settings live in the static UltraTags.settings and
 * the config, so they are reset before each test. Each test joins its own player name from USERS,
 * because players stay online between tests.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nametagedit.plugin.NametagEdit;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The group prefix on the nametag at join, on quit and on refresh.
 */
class NametagTest extends ServerFixture {

    @BeforeAll
    static void startServer() throws IOException {
        start(null, USERS, true);
    }

    @BeforeEach
    void defaults() {
        UltraTags.settings.set("JoinEvent", true);
        UltraTags.settings.set("NameColor", true);
        // Updating stays off so that only the test which turns it on sees a scheduled refresh.
        UltraTags.settings.set("UpdateEvent", false);
        UltraTags.getInstance().getConfig().set("Debug", false);
    }

    @Test
    void joinSetsTheFirstGroupPrefixWithTheNameColor() {
        console("join Steve");
        // Steve holds admin before member, so the first group's prefix wins; §7 is the name
        // colour.
        assertEquals("§c[Admin] §7", nametag("Steve"));
        assertTrue(UltraTags.getInstance().isNameTagEnabled(player("Steve")));
    }

    @Test
    void nameColorOffLeavesOnlyTheSpace() {
        UltraTags.settings.set("NameColor", false);
        UltraTags.getInstance().getConfig().set("Debug", true);
        // Debug logs the untranslated prefix that was chosen.
        assertTrue(console("join Alex").contains("Set tag for Alex to &a[Member]!"));
        assertEquals("§a[Member] ", nametag("Alex"));
    }

    @Test
    void aPlayerInNoGroupGetsNoTag() {
        UltraTags.getInstance().getConfig().set("Debug", true);
        // Nobody has an empty group list in USERS, so no tag is set and isNameTagEnabled is false.
        assertTrue(console("join Nobody").contains("Nobody has no tag!"));
        assertEquals("", nametag("Nobody"));
        assertFalse(UltraTags.getInstance().isNameTagEnabled(player("Nobody")));
    }

    @Test
    void aPlayerUnknownToUltraPermissionsIsLeftUntouched() {
        // Stranger is not in USERS, so updateTag keeps a prefix set by other means.
        console("join Stranger");
        NametagEdit.getApi().setPrefix(player("Stranger"), "§eOwn ");
        UltraTags.getInstance().updateTag(player("Stranger"));
        assertEquals("§eOwn ", nametag("Stranger"));
    }

    @Test
    void joinEventOffLeavesTheTagAlone() {
        UltraTags.settings.set("JoinEvent", false);
        console("join Bob");
        assertEquals("", nametag("Bob"));
    }

    @Test
    void quitClearsTheNametag() {
        console("join Carl");
        assertEquals("§c[Admin] §7", nametag("Carl"));
        assertTrue(console("quit Carl").contains("Carl's nametag is cleared"));
    }

    @Test
    void updateEventCarriesAnEditedPrefixToOnlinePlayers() throws IOException {
        console("join Dave");
        UltraTags.settings.set("UpdateEvent", true);
        // The admin prefix is changed on disk; the wait lets the scheduled refresh run and carry
        // the new prefix to Dave, who is already online.
        write("plugins/UltraPermissions/data.yml", USERS.replace("&c[Admin]", "&4[Boss]"));
        console("wait 62");
        assertEquals("§4[Boss] §7", nametag("Dave"));
        // Restores the original groups for later tests.
        write("plugins/UltraPermissions/data.yml", USERS);
    }
}
