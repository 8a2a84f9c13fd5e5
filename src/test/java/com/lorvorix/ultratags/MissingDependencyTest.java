/*
 * Starts a server with no UltraPermissions, no PlaceholderAPI and no update server answering, then
 * checks the warnings it logs. It also checks that a joining player gets no tag, that placeholders
 * pass through unchanged, and that the server stops.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvorix.ultratags.utils.Placeholders;

import org.junit.jupiter.api.Test;

/**
 * The start without UltraPermissions, PlaceholderAPI or an update server, and the stop.
 */
class MissingDependencyTest extends ServerFixture {

    @Test
    void startsWarnsLeavesTagsAloneAndStops() throws Exception {
        start(null, null, false);
        String log = server.log();
        assertTrue(log.contains("You don't have UltraPermissions installed! The tags will not work!"), log);
        // NametagEdit is always loaded by the fixture, so only the UltraPermissions warning
        // appears.
        assertFalse(log.contains("You don't have NameTagEdit installed!"), log);
        assertFalse(log.contains("Loaded both depends correctly"), log);
        // Nothing listens at the updater URL the fixture sets for a null version, and the log
        // reports that no update was found.
        assertTrue(log.contains("No update was found, you are running the latest version!"), log);

        console("join Steve");
        assertEquals("", nametag("Steve"));
        // Without PlaceholderAPI the text comes back exactly as given.
        assertEquals("%player_name%", Placeholders.Placeholder(player("Steve"), "%player_name%"));

        assertTrue(console("stop").contains("Goodbye."));
        // Clearing the field keeps the fixture's AfterAll from stopping this server a second time.
        server = null;
    }
}
