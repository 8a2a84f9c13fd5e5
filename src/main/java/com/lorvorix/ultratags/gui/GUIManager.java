/*
 * Tracks which GUI views are open and sends inventory clicks and closes to them.
 * InventoryView.open registers a view here and setClosed removes it. The click handler cancels
 * every click made by a player who has a registered view, turns the raw slot into the view's
 * 1-based key, runs that element's action with the click kind, and then redraws the view.
 */
package com.lorvorix.ultratags.gui;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class GUIManager extends Module {
	
	private ArrayList<InventoryView> opened;
	
	public GUIManager() {
		super("GUI Manager");
	}
	
	@Override
	public void Enable() {
		opened = new ArrayList<InventoryView>();
	}
	
	public void register(InventoryView iv) {
		opened.add(iv);
	}
	
	public void unregister(InventoryView iv) {
		opened.remove(iv);
	}
	
	/**
	 * Matches on player name, not object identity, and scans the whole list, so if one player has
	 * several registered views the last one added is returned.
	 */
	public InventoryView getView(Player p) {
		InventoryView found = null;
		for(InventoryView v : opened) {
			if(v.getPlayer().getName().equals(p.getName())) {
				found = v;
			}
		}
		return found;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void on(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		InventoryView view = getView(p);
		if(view==null) return;
		e.setCancelled(true);
		// Raw slot 0, the first top slot, becomes key 1, which matches InventoryView's 1-based
		// keys.
		int slot = e.getRawSlot() + 1;
		if(!view.getItems().containsKey(slot)) return;
		Element ele = view.getItems().get(slot);
		if(ele.getAction()==null) return;
		if(e.getClick().isRightClick()) {
			ele.getAction().run(p, ActionType.RIGHT_CLICK);
		} else if (e.getClick().isLeftClick()) {
			ele.getAction().run(p, ActionType.LEFT_CLICK);
		}
		// The action may have closed the view or opened another inventory, so the view is redrawn
		// only while its title is still the one open.
		if(view.isOpened()) view.update();
	}
	
	@EventHandler
	public void on(InventoryCloseEvent e) {
		InventoryView v = getView((Player) e.getPlayer());
		if(v==null) return;
		// Closing an inventory with a different title leaves the view registered.
		if(!e.getInventory().getTitle().equals(v.getTitle())) return;
		v.setClosed();
	}
	
}
