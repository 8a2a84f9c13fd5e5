/*
 * Tracks at most one open menu per player, keyed by UUID, and keeps it live. init registers the
 * click, close and quit listeners and starts a timer that, every tick, runs each tracked menu's
 * provider refresh and rewrites its chest. SmartInventory.open and close add and remove entries
 * through setOpened. Clicks inside the tracked chest are cancelled and passed to the Button in
 * that slot. A close or a quit drops the entry, except that a menu marked not closeable is
 * reopened one tick later and stays tracked.
 */
package com.lorvorix.ultratags.inv;

import com.lorvorix.ultratags.gui.ActionType;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.inv.content.InventoryContents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the menu each player has open, refreshes it every tick and hands clicks to its Buttons.
 */
public class InventoryManager implements Listener {

    private final JavaPlugin plugin;
    private final Map<UUID, InventoryContents> contents = new HashMap<>();

    public InventoryManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void init() {
        Bukkit.getPluginManager().registerEvents(this, plugin);
        // Iterates a copy so that entries added or removed while refreshes run, for example
        // through setOpened, cannot break the loop; players who are offline are skipped but stay
        // in the map until they quit or close.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> new HashMap<>(contents).forEach((uuid, c) -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player == null) return;
            c.getSmartInventory().getProvider().refresh(player, c);
            c.apply();
        }), 1, 1);
    }

    /**
     * Null forgets the player's menu.
     */
    void setOpened(Player player, InventoryContents c) {
        if (c == null) {
            contents.remove(player.getUniqueId());
        } else {
            contents.put(player.getUniqueId(), c);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        InventoryContents c = contents.get(player.getUniqueId());
        // The identity check leaves clicks in any other chest alone, so only the tracked menu is
        // cancelled and routed to Buttons.
        if (c == null || e.getInventory() != c.getInventory()) return;
        e.setCancelled(true);
        // Raw slots at or past the chest size belong to the player's own inventory, and negative
        // ones fall outside the window; such clicks stay cancelled but run no Button.
        if (e.getRawSlot() < 0 || e.getRawSlot() >= c.getInventory().getSize()) return;
        // Raw slot 14 gives row 1, column 5, the same layout that apply writes with row * 9 +
        // column.
        Button button = c.get(e.getRawSlot() / 9, e.getRawSlot() % 9);
        ActionType type = toActionType(e.getClick().name());
        if (button != null && type != null) button.getAction().run(player, type);
    }

    /**
     * Matches on the click's enum name; any other click kind, such as a double click or a number
     * key, gives null, and onClick then ignores it.
     */
    private static ActionType toActionType(String click) {
        switch (click) {
            case "LEFT": return ActionType.LEFT_CLICK;
            case "RIGHT": return ActionType.RIGHT_CLICK;
            case "MIDDLE": return ActionType.MIDDLE_CLICK;
            case "SHIFT_LEFT": return ActionType.SHIFT_LEFT_CLICK;
            case "SHIFT_RIGHT": return ActionType.SHIFT_RIGHT_CLICK;
            case "DROP": return ActionType.Q;
            default: return null;
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Player player = (Player) e.getPlayer();
        InventoryContents c = contents.get(player.getUniqueId());
        // Only the menu that is tracked is forgotten: opening the next menu closes the last one.
        if (c == null || e.getInventory() != c.getInventory()) return;
        if (!c.getSmartInventory().isCloseable()) {
            // The reopen is deferred by a tick because the close is still being handled; the entry
            // is kept, so the reopened chest goes on refreshing and taking clicks.
            Bukkit.getScheduler().runTaskLater(plugin, () -> player.openInventory(c.getInventory()), 1);
            return;
        }
        setOpened(player, null);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        setOpened(e.getPlayer(), null);
    }
}
