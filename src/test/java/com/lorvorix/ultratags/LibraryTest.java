/*
 * Integration tests for the plugin's own library, run once on the fixture server with an English
 * and a German locale file and two joined players. They cover storage files, translations, the
 * per-tick UpdateEvent, chat input capture, the material picker menu, and parent and child
 * commands with sender limits. They also cover message sending and centring, colours and
 * placeholders, proxy messages, simple inventory views, item and material text forms, and delayed
 * tasks. The tests share server state, so the one that switches language puts English back in a
 * finally block.
 */
package com.lorvorix.ultratags;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvorix.ultratags.color.FancyMessage;
import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.commands.ChildCommand;
import com.lorvorix.ultratags.commands.ParentCommand;
import com.lorvorix.ultratags.commands.enums.CommandAccess;
import com.lorvorix.ultratags.events.UpdateEvent;
import com.lorvorix.ultratags.gui.ActionType;
import com.lorvorix.ultratags.gui.CustomItem;
import com.lorvorix.ultratags.gui.CustomMaterial;
import com.lorvorix.ultratags.gui.Element;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.gui.GUIMaterial;
import com.lorvorix.ultratags.gui.InventoryView;
import com.lorvorix.ultratags.gui.ItemFactory;
import com.lorvorix.ultratags.gui.ItemFactorySkull;
import com.lorvorix.ultratags.language.T;
import com.lorvorix.ultratags.system.StorageFile;
import com.lorvorix.ultratags.user.Users;
import com.lorvorix.ultratags.userinput.UserInput;
import com.lorvorix.ultratags.utils.Colors;
import com.lorvorix.ultratags.utils.DefaultFontInfo;
import com.lorvorix.ultratags.utils.PluginCheck;
import com.lorvorix.ultratags.utils.Utils;
import com.lorvorix.ultratags.x.XMaterial;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The library inside the plugin, after the server has enabled it.
 */
class LibraryTest extends ServerFixture {

    @BeforeAll
    static void startServer() throws IOException {
        // Writes two locale files before startup: English with a name, a greeting and a two-line
        // entry, and German with the greeting only.
        start(null, USERS, true, "plugins/UltraTags/locales/locale_en.yml", "Name: English\nHello: Hi\nLines: \"one\\ntwo\"\n",
                "plugins/UltraTags/locales/locale_de.yml", "Hello: Hallo\n");
        console("join Steve", "join Alex");
    }

    @Test
    void storageFilesKeepDefaultsAndChanges() throws IOException {
        // The translation storage file holds en as the current language.
        assertEquals("en", EZApi.getStorageManager().getFileFromName("translation").get("CurrentTranslation"));
        HashMap<String, String> defaults = new HashMap<>();
        defaults.put("Mode", "fast");
        // Creating the StorageFile writes its default to storage/Test.yml, and addFile makes the
        // file findable by name.
        StorageFile file = new StorageFile("Test", defaults);
        EZApi.getStorageManager().addFile(file);
        assertEquals("fast", EZApi.getStorageManager().getFileFromName("Test").get("Mode"));
        // set saves at once, so the file already holds the new value, and a second StorageFile
        // with the same name reads slow instead of the default fast.
        file.set("Mode", "slow");
        assertTrue(read("plugins/UltraTags/storage/Test.yml").contains("Mode: slow"));
        assertEquals("slow", new StorageFile("Test", defaults).get("Mode"));
        // An unknown name makes getFileFromName throw rather than return null.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> EZApi.getStorageManager().getFileFromName("Missing"));
    }

    @Test
    void languagesGiveTheCurrentText() {
        assertEquals("Hi", T.t("Hello"));
        // tN splits the entry at its newline and puts & plus the second argument before each part,
        // so one and two become &aone and &atwo.
        assertArrayEquals(new String[] {"&aone", "&atwo"}, T.tN("Lines", "a"));
        assertEquals(Arrays.asList("one", "two"), T.tNArray("Lines"));
        // A missing key gives an empty string.
        assertEquals("", T.t("Missing"));
        // The German locale, which holds only the greeting, reports itself as not finished.
        assertFalse(T.getLanguageManager().getLanguages().stream().filter(l -> l.getShortName().equals("de")).findFirst().get().isFinished());
        T.getLanguageManager().setLanguage("de");
        try {
            assertEquals("Hallo", T.t("Hello"));
            // setLanguage accepts an unknown code, but the next lookup then throws; the finally
            // block restores English for the other tests.
            T.getLanguageManager().setLanguage("xx");
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> T.t("Hello"));
        } finally {
            T.getLanguageManager().setLanguage("en");
        }
    }

    /**
     * Counts the UpdateEvents it receives once registered against the plugin.
     */
    public static class TickCounter implements Listener {
        int ticks;

        @EventHandler
        public void on(UpdateEvent e) {
            ticks++;
        }
    }

    @Test
    void updateEventsComeEveryTick() {
        TickCounter counter = new TickCounter();
        Bukkit.getPluginManager().registerEvents(counter, UltraTags.getInstance());
        // wait 3 advances three ticks, and TICK fires once per tick, so the count is 3.
        console("wait 3");
        assertEquals(3, counter.ticks);
    }

    @Test
    void userInputHandsOnChatUntilTheCallbackCloses() {
        List<String> replies = new ArrayList<>();
        // The callback returns true only for done, which ends the input: first and done are
        // recorded, and after is not.
        new UserInput(player("Alex"), "&aAsk", "&7Sub", "&eBar", (p, s, finished, exited) -> replies.add(s) && s.equals("done"));
        // The title and the action bar appear one tick after the input is created.
        String shown = console("wait 1");
        assertTrue(shown.contains("[Alex] title: &aAsk | &7Sub") && shown.contains("[Alex] action bar: &eBar"), shown);
        console("as Alex first", "as Alex done", "as Alex after");
        assertEquals(Arrays.asList("first", "done"), replies);

        new UserInput(player("Alex"), "&aAsk", "&7Sub", (p, s, finished, exited) -> replies.add(s));
        // Quitting ends the input and clears its title, so chat after rejoining is not captured.
        assertTrue(console("quit Alex").contains("title cleared"));
        console("join Alex", "as Alex late");
        new UserInput(player("Alex"), "&aAsk", "&7Sub", (p, s, finished, exited) -> replies.add(s));
        // Opening another inventory also ends the pending input, so later is not captured and only
        // two replies remain.
        player("Alex").openInventory(Bukkit.createInventory(null, 9, "Other"));
        console("as Alex later");
        assertEquals(2, replies.size());

        // Sneaking exits this input: the first callback is called with exited true, and the input
        // then reports itself closed.
        UserInput cancelled = new UserInput(player("Alex"), "&aAsk", "&7Sub", (p, s, finished, exited) -> replies.add("closed, exited " + exited), (p, s, finished, exited) -> true);
        console("interact Alex sneak");
        assertEquals("closed, exited true", replies.get(2));
        assertTrue(cancelled.isClosed());
    }

    @Test
    void materialPickerListsSelectsGoesBackAndTellsTheClose() {
        List<Object> got = new ArrayList<>();
        // The first callback records the chosen material, or the player's name when the close flag
        // is set; the second records the back action.
        new GUIMaterial(player("Steve"), (p, m, close) -> got.add(close ? "closed by " + p.getName() : m), p -> got.add("back")).open(player("Steve"));
        String inv = console("wait 1", "inv Steve");
        // Slots 0 to 6 list the supported materials by their readable names, for example Redstone
        // Block from REDSTONE_BLOCK.
        assertTrue(inv.contains("0: ANVIL x1 \"&b&lAnvil\"") && inv.contains("6: REDSTONE_BLOCK x1 \"&b&lRedstone Block\""), inv);
        // Another player's chest closing must not affect the open picker.
        player("Alex").openInventory(Bukkit.createInventory(null, 9, "Other"));
        // Slot 3 holds the fourth material, OAK_SIGN, which is SIGN on this server; after slot 46
        // and the chat word paper, the first slot holds PAPER.
        console("close Alex", "click Steve 3", "click Steve 46", "wait 1", "as Steve paper", "wait 1");
        assertTrue(console("inv Steve").contains("0: PAPER"));
        console("click Steve 49", "close Steve");
        // The recorded order is the pick from slot 3, then the back action from slot 49, then the
        // close.
        assertEquals(Arrays.asList(Material.SIGN, "back", "closed by Steve"), got);
    }

    /**
     * A parent command tc with two children, add with the alias a and list with none, each
     * recording its own name and the sender it ran for.
     */
    static class TestCommand extends ParentCommand {
        final List<String> ran = new ArrayList<>();

        TestCommand() {
            super("tc");
        }

        @Override
        protected List<ChildCommand> getChilds() {
            return Arrays.asList(child("add", Collections.singletonList("a")), child("list", null));
        }

        private ChildCommand child(String name, List<String> aliases) {
            return new ChildCommand(name) {
                @Override
                public void run(String[] args, Player p, ConsoleCommandSender console) {
                    // Records the player if one is given, otherwise the console, otherwise nobody,
                    // which shows which sender argument was filled in.
                    ran.add(name + " " + (p != null ? p.getName() : console != null ? console.getName() : "nobody"));
                }

                @Override
                public List<String> getAliases() {
                    return aliases;
                }
            };
        }
    }

    @Test
    void subCommandsByNameOrAliasForTheAllowedSenders() {
        TestCommand command = new TestCommand();
        EZApi.registerCommand(command);
        // With no argument, the usage message lists the children.
        assertTrue(console("tc").contains("&cUsage: &7/tc &7<add list>."));
        // These run add by its alias from the console and list as the player, and ignore an
        // unknown child name.
        console("tc A", "as Steve /tc list", "tc unknown");
        command.setFlag(CommandAccess.PLAYERS);
        // In PLAYERS mode the console is refused; in CONSOLE mode the player is refused, while the
        // upper-case ADD still reaches add, so child names match regardless of case.
        assertTrue(console("tc add").contains("You must be a player to perform this command."));
        command.setFlag(CommandAccess.CONSOLE);
        assertTrue(console("as Steve /tc add").contains("[Steve] &cThis command can only performed from the console."));
        console("tc ADD");
        command.setFlag(null);
        console("as Steve /tc list");
        // A proxy sender that is neither a player nor the console, with every method returning
        // Block; execute then runs add with both sender arguments null, which is recorded as
        // nobody.
        CommandSender block = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(), new Class<?>[] {CommandSender.class}, (proxy, method, args) -> "Block");
        command.execute(block, "tc", new String[] {"add"});
        assertEquals(Arrays.asList("add CONSOLE", "list Steve", "add CONSOLE", "list Steve", "add nobody"), command.ran);
    }

    @Test
    void messagesReachEveryKindOfReceiver() {
        Message message = new Message("%prefix%&aHi %player%");
        // capture returns the output printed while the messages are sent.
        String out = capture(() -> {
            message.sendPlayer(player("Steve"), false, true, true);
            message.sendSender(Bukkit.getConsoleSender(), false, false, true);
            message.broadcast(false, true);
            Users.getUser(player("Alex")).sendList("&7one", "&7two");
            new Message("&lCentred").sendPlayer(player("Steve"), true, true, false);
            FancyMessage fancy = new FancyMessage("§aClick me");
            fancy.addHover("&eHover");
            fancy.setClick(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ut"));
            fancy.send(player("Steve"), false);
        });
        assertTrue(out.contains("[Steve] &9&lUltraTags &8» &aHi Steve"), out);
        // The console copy keeps %prefix% unreplaced, and the broadcast below keeps %player%
        // unreplaced.
        assertTrue(out.contains("%prefix%&aHi CONSOLE"), out);
        assertTrue(out.contains("[Alex] &9&lUltraTags &8» &aHi %player%"), out);
        assertTrue(out.contains("[Alex] &7one") && out.contains("[Alex] &7two"), out);
        // The bold line arrives padded with spaces that centre it.
        assertTrue(out.contains("[Steve]                                  &lCentred"), out);
        assertTrue(out.contains("[Steve] &aClick me"), out);
        // getUser hands back the same object for the same player.
        assertSame(Users.getUser(player("Alex")), Users.getUser(player("Alex")));
    }

    @Test
    void centringCountsNarrowAndBoldLetters() {
        // Two more i's add 4 pixels, one each plus its gap, which halves to 2 and is less than one
        // 4-pixel space, so both strings get 38 spaces.
        assertEquals(DefaultFontInfo.center("iiii").length() - 4, DefaultFontInfo.center("ii").length() - 2);
        // Ten plain W's are 60 pixels and need 31 spaces; bold adds a pixel to each, making 70
        // pixels and 30 spaces, so the § comes before the plain line's first W.
        assertTrue(DefaultFontInfo.center("§lWWWWWWWWWW").indexOf('§') < DefaultFontInfo.center("WWWWWWWWWW").indexOf('W'));
        assertEquals("", DefaultFontInfo.center(""));
    }

    @Test
    void colorsFillThePrefixAndPlayerPlaceholders() {
        assertEquals("§9§lUltraTags §8» §ax", Colors.col("%prefix%&ax"));
        // &u becomes one of the codes §0 to §8, so only that pattern is checked.
        String random = Colors.col("&ux");
        assertTrue(random.matches("§[0-8]x"), random);
        assertEquals("§aSteve Steve", Colors.colP("&a%player% %player_name%", true, "Steve"));
        // With the flag false, %player% stays but %prefix% is still replaced.
        assertEquals("§a%player%", Colors.colP("&a%player%", false, "Steve"));
        assertEquals("§9§lUltraTags §8» §ax", Colors.colP("%prefix%&ax", false, "Steve"));
        assertEquals("Steve §aSteve", com.lorvorix.ultratags.hooks.PlaceholderAPI.Placeholder(player("Steve"), "%player_name% &a%player%"));
    }

    @Test
    void proxyMessageAndConsole() {
        String out = capture(() -> {
            Utils.sendServer(player("Steve"), "lobby");
            Utils.sendConsole("%prefix%&7ready");
        });
        // The word Connect and the server name are sent on the proxy channel.
        assertTrue(out.contains("[Steve] plugin message on BungeeCord") && out.contains("Connect") && out.contains("lobby"), out);
        assertTrue(out.contains("&9&lUltraTags &8» &7ready"), out);
    }

    @Test
    void simpleViewsRunElementActionsUntilClosed() {
        List<ActionType> clicks = new ArrayList<>();
        Element element = new Element();
        element.setItemStack(new ItemFactory(Material.PAPER, (byte) 0).setDisplayName("§aPaper").addLore("line").addItemFlag(ItemFlag.HIDE_ENCHANTS).build());
        element.setAction((p, a) -> clicks.add(a));
        Element head = new Element();
        head.setItemStack(new ItemFactorySkull(Material.SKULL_ITEM, (byte) 3).setSkullOwner(player("Steve")).build());
        InventoryView view = InventoryView.create(player("Steve"), "View", 0, 9);
        view.addItem(element);
        view.setItem(head, 5);
        view.open();
        String inv = console("inv Steve");
        // setItem with 5 shows the head in slot 4, while addItem put the paper in slot 0.
        assertTrue(inv.contains("0: PAPER x1 \"&aPaper\" [line]") && inv.contains("4: SKULL_ITEM:3") && inv.contains("owner=Steve"), inv);
        // Only the paper's left and right clicks are recorded: the head has no action, and slot 36
        // lies outside the nine-slot view.
        console("click Steve 0", "click Steve 0 right", "click Steve 4", "click Steve 36");
        assertEquals(Arrays.asList(ActionType.LEFT_CLICK, ActionType.RIGHT_CLICK), clicks);
        view.removeItem(5);
        assertFalse(console("inv Steve").contains("SKULL_ITEM"));
        console("close Steve");
        // Closing removes the view from the manager.
        assertNull(UltraTags.getInstance().guimanager.getView(player("Steve")));
    }

    @Test
    void itemsBuildCompareAndRoundTrip() {
        // Once setPlaceholders runs, {n} is filled in the name, the lore and the skull owner, and
        // the getters return the filled values with § colours.
        GUIItem item = new GUIItem(XMaterial.PLAYER_HEAD).name("&aHead {n}").lore(new String[] {"&7Line {n}"}).setOwner("{n}")
                .addEnchantment(Enchantment.DURABILITY, 3).showAllAttributes(false);
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders.put("{n}", "Steve");
        item.setPlaceholders(placeholders);
        assertEquals("§aHead Steve", item.getName());
        assertEquals(Collections.singletonList("§7Line Steve"), item.getLore());
        assertEquals("Steve", item.getSkullOwner());
        assertEquals(XMaterial.PLAYER_HEAD, item.getMaterial());
        // The serialize and deserialize round trip keeps the material, the enchantment level and
        // the hidden-enchants flag, which the flag check expects from showAllAttributes(false).
        GUIItem back = GUIItem.deserialize(item.serialize());
        assertTrue(back.equals(item) && back.isSimilar(item, true, true, false));
        assertTrue(back.get().getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        assertEquals(3, back.get().getEnchantments().get(Enchantment.DURABILITY));
        assertFalse(item.isSimilar(new GUIItem(XMaterial.PAPER), true, false, false));

        // The text form NAME:data/owner comes back exactly as it was written.
        CustomItem custom = new CustomItem(CustomMaterial.deserialize("SKULL_ITEM:3/Alex")).name("&bHead").amount(2);
        assertEquals("SKULL_ITEM:3/Alex", custom.getMaterial().serialize());
        assertTrue(CustomItem.deserialize(custom.serialize()).equals(custom));
        // The old format separates fields with %/% in the order material, name, amount and lore,
        // and separates lore lines with %,%.
        CustomItem old = CustomItem.oldDeserialize("PAPER%/%&aNote%/%3%/%&7a%,%&7b");
        assertEquals(Arrays.asList("§7a", "§7b"), old.getLore());
        assertEquals(3, old.getAmount());
        // An unknown material name builds STONE.
        assertEquals(Material.STONE, new CustomItem(new CustomMaterial("NO_SUCH_THING")).get().getType());
        // Placeholders still fill the lore after a serialize round trip.
        CustomItem stored = CustomItem.deserialize(new CustomItem(new CustomMaterial(Material.PAPER)).lore(new String[] {"&7Line {n}"}).serialize());
        assertEquals(Collections.singletonList("§7Line Steve"), stored.setPlaceholders(placeholders).getLore());
    }

    @Test
    void customMaterialTextForm() {
        CustomMaterial material = CustomMaterial.deserialize("SKULL_ITEM:3/Steve");
        assertEquals("SKULL_ITEM", material.getName());
        assertEquals(3, material.getData());
        assertEquals("Steve", material.getOwner());
        // Data 0 is left out of the text form, and an owner follows a slash.
        assertEquals("STONE", CustomMaterial.deserialize("STONE:0").serialize());
        assertEquals("PAPER/Alex", new CustomMaterial("PAPER", (byte) 0, "Alex").serialize());
        // Data that is not a number makes deserialize return null.
        assertNull(CustomMaterial.deserialize("STONE:x"));
        // Material names match regardless of case.
        assertTrue(CustomMaterial.deserialize("stone").equals(new CustomMaterial(Material.STONE)));
        // Non-zero data is kept in the text form.
        assertNotEquals("STONE", new CustomMaterial("STONE", (byte) 2).serialize());
    }

    @Test
    void runLaterAndPluginChecks() {
        List<String> ran = new ArrayList<>();
        // runLater(2, ...) runs only after the second tick, not the first.
        EZApi.runLater(2, () -> ran.add("ran"));
        console("wait 1");
        assertTrue(ran.isEmpty());
        console("wait 1");
        assertEquals(Collections.singletonList("ran"), ran);
        // The fixture server has three of the checked plugins and neither of the other two.
        assertTrue(PluginCheck.checkPlugin("NametagEdit") && EZApi.usingPlaceholderAPI() && EZApi.usingUltraPermissions());
        assertFalse(EZApi.usingVault() || EZApi.usingUltraPunishments());
    }

    /**
     * Shorthand for server.run, returning the output of the run.
     */
    private static String capture(Runnable run) {
        return server.run(run);
    }
}
