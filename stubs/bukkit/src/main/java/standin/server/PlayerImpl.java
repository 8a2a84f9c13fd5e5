// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;

/** An online player in offline mode. What it is sent is printed as "[name] text" while it is online. */
public class PlayerImpl implements Player {
    private final StandinServer server;
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new InventoryImpl(null, 36, "container.inventory");
    private final View craftingView = new View(new InventoryImpl(null, 5, "Crafting"), "container.crafting");
    private View open;
    private boolean sneaking;
    boolean online = true;

    PlayerImpl(StandinServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = offlineUuid(name);
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private final class View extends InventoryView {
        private final Inventory top;
        private final String title;

        View(Inventory top, String title) {
            this.top = top;
            this.title = title;
        }

        @Override public Inventory getTopInventory() { return top; }
        @Override public Inventory getBottomInventory() { return inventory; }
        @Override public HumanEntity getPlayer() { return PlayerImpl.this; }
        @Override public String getTitle() { return title; }
    }

    private void tell(String text) {
        if (!online) return;
        for (String line : text.split("\n", -1)) server.print("[" + name + "] " + line);
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public Player getPlayer() { return this; }
    @Override public boolean isOnline() { return online; }
    @Override public Server getServer() { return server; }
    @Override public boolean isOp() { return server.isOp(name); }
    /**
     * An operator gets every permission in this stub. In Bukkit, an operator is only granted a
     * permission whose default is op or true, so a registered permission with default false stays
     * denied unless set.
     */
    @Override public boolean hasPermission(String permission) { return isOp() || server.hasPermission(name, permission); }
    /**
     * In this stub the player always stands at 0.5, 64, 0.5 in the world named "world" and always
     * has 20 health, whereas CraftBukkit reads both from the live entity.
     */
    @Override public Location getLocation() { return new Location(server.getWorld("world"), 0.5, 64, 0.5); }
    @Override public double getHealth() { return 20.0; }
    @Override public Player getKiller() { return null; }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }

    @Override public void sendMessage(String message) { if (message != null) tell(message); }
    @Override public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        tell("title: " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    @Override public void resetTitle() { tell("title cleared"); }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (source == null || !source.isEnabled()) throw new IllegalArgumentException("Plugin must be enabled to send messages");
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel '" + channel + "'.");
        }
        StringBuilder text = new StringBuilder();
        for (byte b : message) text.append(b >= 32 && b < 127 ? (char) b : '.');
        tell("plugin message on " + channel + ": " + text);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) { sendMessage(ChatMessageType.CHAT, components); }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                tell(position == ChatMessageType.ACTION_BAR ? "action bar: " + text : text);
            }
        };
    }

    /** The open menu, or null when only the player's own crafting view is there. */
    InventoryView openMenu() { return open; }

    @Override public Inventory getInventory() { return inventory; }

    @Override public InventoryView getOpenInventory() { return open != null ? open : craftingView; }

    /** Closes the open menu first; a cancelled InventoryOpenEvent leaves nothing open and returns null. */
    @Override
    public InventoryView openInventory(Inventory inv) {
        if (open != null) closeMenu();
        View view = new View(inv, inv.getTitle());
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        open = view;
        return view;
    }

    @Override public void closeInventory() { if (open != null) closeMenu(); }

    private void closeMenu() {
        View view = open;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (open == view) open = null;
    }

    @Override
    public String toString() { return "Player{name=" + name + "}"; }
}
