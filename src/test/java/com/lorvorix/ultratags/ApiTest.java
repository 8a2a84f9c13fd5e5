/*
 * Integration tests for the com.lorvorix.api classes, run on the shared server fixture with two
 * joined players. They check chat dialogs that collect answers until cancel, GUI styles written to
 * GUIStyle.yml and read back, colours and placeholders sent to players, the console and everyone,
 * and the page arithmetic of Pagination.Impl. The assertions look for the text that each message,
 * title or file leaves in the captured output.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvorix.api.color.Color;
import com.lorvorix.api.dialog.Dialog;
import com.lorvorix.api.gui.Button;
import com.lorvorix.api.gui.CustomMaterial;
import com.lorvorix.api.gui.GUIItem;
import com.lorvorix.api.guifile.GUIStyleConfig;
import com.lorvorix.api.hooks.PlaceholderAPI;
import com.lorvorix.api.inv.content.Pagination;
import com.lorvorix.api.user.Users;
import com.lorvorix.api.utils.PluginCheck;
import com.lorvorix.api.utils.Tools;
import com.lorvorix.api.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The older library version, joined to the same EZApi.
 */
class ApiTest extends ServerFixture {

    @BeforeAll
    static void startServer() throws IOException {
        // Starts the fixture once for the whole class and then joins the two players that the
        // tests look up with Bukkit.getPlayer.
        start(null, USERS, true);
        console("join Steve", "join Alex");
    }

    @Test
    void dialogsHandOnAnswersUntilCancel() {
        List<String> answers = new ArrayList<>();
        // server.run returns the output produced while the lambda runs, which here must hold the
        // dialog's title line and its cancel hint.
        String shown = server.run(() -> new Dialog("quiz", "&aQuestion", "&7Answer in chat", Bukkit.getPlayer("Steve"), (p, answer) -> answers.add(answer)));
        assertTrue(shown.contains("[Steve] title: &aQuestion | &7Answer in chat"), shown);
        assertTrue(shown.contains("&7Type &ccancel &7to cancel."), shown);
        server.run(() -> new Dialog("poll", "&aOther", "&7x", Bukkit.getPlayer("Alex"), (p, answer) -> answers.add(answer)));
        // Each player's chat goes to that player's own dialog, so the answers are recorded as blue
        // and then red.
        console("as Steve blue", "as Alex red");
        // Cancelling must end the quiz dialog without any exception in the chat listener, after
        // which that player's chat is ordinary chat again.
        String cancelled = console("as Steve cancel");
        assertFalse(cancelled.contains("Could not pass event"), cancelled);
        assertTrue(console("as Steve green").contains("Steve: green"));
        assertEquals(Arrays.asList("blue", "red"), answers);
        // Only the cancelled dialog is removed; the other player's dialog stays registered.
        assertNull(EZApi.getDialogManager().getDialog("quiz"));
        assertNotNull(EZApi.getDialogManager().getDialog("poll"));
    }

    @Test
    void guiStylesAreWrittenAndReadBack() throws IOException {
        GUIStyleConfig style = new GUIStyleConfig();
        style.load();
        GUIItem back = new GUIItem("Back", new CustomMaterial(Material.SIGN)).title("&cBack {page}").lore(new String[] {"&7Go back"}).slot(5, 4);
        // register returns true when the item is first written under the prefix; the same call
        // further down returns false.
        assertTrue(style.register(back, "Shop."));
        String file = read("plugins/UltraTags/GUIStyle.yml");
        assertTrue(file.contains("Material: SIGN") && file.contains("&7Go back"), file);

        GUIItem read = style.getGUIItem("Shop.", "Back");
        assertEquals("&cBack {page}", read.getTitle());
        assertEquals(5, read.getRow());
        assertEquals(Material.SIGN, read.getCustomItem().get().getType());
        assertFalse(style.register(back, "Shop."));
        style.getConfig().set("Shop.GUI.NoMaterial.Title", "&7x");
        // An entry with no material, one with AIR as its material, and a name with no entry at all
        // each read back as STONE.
        assertEquals(Material.STONE, style.getGUIItem("Shop.", "NoMaterial").getCustomItem().get().getType());
        style.getConfig().set("Shop.GUI.Air.Material", "AIR:2");
        style.getConfig().set("Shop.GUI.Air.Title", "&7y");
        assertEquals(Material.STONE, style.getGUIItem("Shop.", "Air").getCustomItem().get().getType());
        assertEquals(Material.STONE, style.getGUIItem("Shop.", "Missing").getCustomItem().get().getType());

        // The placeholder fills the stored title on construct, and adding {page} a second time
        // replaces the value, so 2 becomes 3.
        Button button = new Button("Back", "Shop.", (p, a) -> { }).addPlaceholder("{page}", "2");
        assertEquals("§cBack 2", button.construct().getItemMeta().getDisplayName());
        assertEquals("§cBack 3", button.addPlaceholder("{page}", "3").construct().getItemMeta().getDisplayName());

        // After a reload, a new item can still be registered and is written to the file.
        style.reloadGUIStyle();
        assertTrue(style.register(new GUIItem("Next", new CustomMaterial(Material.ARROW)).title("&aNext"), "Shop."));
        assertTrue(read("plugins/UltraTags/GUIStyle.yml").contains("Material: ARROW"));
    }

    @Test
    void colorsUsersAndPlaceholders() {
        String out = server.run(() -> {
            new Color("%prefix%&aHi %player%").sendPlayer(Bukkit.getPlayer("Steve"), true, true);
            new Color("&aTo %player%").sendSender(Bukkit.getConsoleSender(), false, true);
            new Color("&eAll").broadcast(true);
            Users.getUser(Bukkit.getPlayer("Alex")).sendList("&7a", "&7b");
            Utils.sendConsole("%prefix%ok", "second");
            Utils.sendServer(Bukkit.getPlayer("Alex"), "hub");
        });
        assertTrue(out.contains("[Steve] &9&lUltraTags &8» &aHi Steve"), out);
        assertTrue(out.contains("&aTo CONSOLE") && out.contains("[Alex] &eAll"), out);
        assertTrue(out.contains("[Alex] &7a") && out.contains("[Alex] &7b"), out);
        assertTrue(out.contains("&9&lUltraTags &8» ok") && out.contains("second"), out);
        assertTrue(out.contains("[Alex] plugin message on BungeeCord") && out.contains("hub"), out);
        // Tools.c turns each & colour code into §.
        assertArrayEquals(new String[] {"§ax", "§by"}, Tools.c(new String[] {"&ax", "&by"}));
        assertEquals("Steve §7Steve", PlaceholderAPI.Placeholder(Bukkit.getPlayer("Steve"), "%player% &7%player_name%"));
        // Without a player, the placeholders are left as they are.
        assertEquals("%player%", PlaceholderAPI.Placeholder(null, "%player%"));
        // The fixture server has one of the two checked plugins and not the other.
        assertTrue(PluginCheck.checkPlugin("PlaceholderAPI") && !PluginCheck.checkPlugin("Vault"));
    }

    @Test
    void paginationStaysWithinItsPages() {
        // Seven Buttons at three per page give pages 0, 1 and 2, since (7 - 1) / 3 = 2.
        Button[] buttons = new Button[7];
        Pagination pagination = new Pagination.Impl().setItems(buttons).setItemsPerPage(3);
        assertEquals(2, pagination.getLastPage());
        // previous on the first page stays at 0, and three calls to next stop at the last page
        // instead of passing it.
        assertTrue(pagination.previous().isFirst());
        assertTrue(pagination.next().next().next().isLast());
        // The last page reports a full page length of three, though only the seventh Button falls
        // on it.
        assertEquals(3, pagination.getPageItems().length);
        assertEquals(0, pagination.first().getPage());
        // Six Buttons fill exactly two pages: (6 - 1) / 3 = 1, so no empty third page appears.
        Pagination full = new Pagination.Impl().setItems(new Button[6]).setItemsPerPage(3);
        assertEquals(1, full.getLastPage());
        assertTrue(full.next().isLast());
        assertEquals(1, full.last().getPage());
    }
}
