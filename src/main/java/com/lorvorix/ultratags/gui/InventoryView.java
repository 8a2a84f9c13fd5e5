/*
 * Holds one player's chest-style GUI: a map from 1-based slot numbers to elements, plus the Bukkit
 * inventory drawn from that map while it is open. Elements can be placed before opening. update
 * clears the inventory and redraws every entry, and does nothing while no inventory exists. open
 * registers the view with the GUI manager, builds the inventory and shows it. The manager's close
 * handler calls setClosed, which drops the inventory and unregisters the view.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.UltraTags;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

public class InventoryView implements Listener {
	
	private Player p;
	private Inventory inv;
	private String title;
	private int starting;
	private int size;
	private int border;
	private HashMap<Integer, Element> items;
	
	private InventoryView(Player p, String title, int starting, int size) {
		this.p = p;
		this.inv = null;
		this.title = title;
		this.starting = starting;
		this.size = size;
		this.items = new HashMap<>();
	}
	
	public static InventoryView create(Player p, String title, int starting, int size) {
		return new InventoryView(p, title, starting, size);
	}
	
	public void addItem(Element ele) {
		// The counter is raised before each check, so the first slot tried is starting + 1. For
		// example, with starting 0, size 9 and keys 1 and 2 taken, it tries 1, 2, then 3 and
		// places the element there. If every slot up to size is taken, nothing is placed.
		int freeslot = starting;
		boolean stop = false;
		while(freeslot < size && !stop) {
			freeslot = freeslot + 1;
			if(!items.containsKey(freeslot)) {
				setItem(ele, freeslot);
				stop = true;
			}
		}
	}
	
	public void setItem(Element ele, int slot) {
		// Only slots above size are rejected. Slot size itself is accepted and is drawn at index
		// size - 1.
		if(size < slot) {
			System.out.println("[INV] Error Setting item in Inventory View");
			return;
		}
		items.put(slot, ele);
		update();
	}
	
	public void removeItem(int slot) {
		items.remove(slot);
		// Clears only the one inventory cell instead of redrawing the whole inventory.
		if(isOpened()) inv.setItem(slot - 1, null);
	}
	
	public void moveItem(int slot, int toSlot) {
		Element ele = items.get(slot);
		items.remove(slot);
		setItem(ele, toSlot);
	}
	
	public void update() {
		if(inv==null) return;
		inv.clear();
		// slots are stored 1-based, inventory indices are 0-based
		for(int slot : items.keySet()) {
			inv.setItem(slot - 1, items.get(slot).getItemStack());
		}
	}
	
	public void open() {
		// Registering first lets the manager route clicks to this view. Filling the inventory
		// before openInventory means the player sees the items as soon as it opens.
		UltraTags.getInstance().guimanager.register(this);
		inv = Bukkit.createInventory(null, size, title);
		update();
		p.openInventory(inv);
	}
	
	public void close() {
		if(isOpened()) p.getPlayer().closeInventory();
	}
	
	public boolean isOpened() { 
		// A view counts as open when the player's open inventory has the same title, so another
		// inventory with the same title also counts.
		return p.getPlayer().getOpenInventory()!=null && p.getPlayer().getOpenInventory().getTitle().equals(title); 
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public HashMap<Integer, Element> getItems() {
		return items;
	}
	
	public String getTitle() {
		return title;
	}

	public void setClosed() {
		inv = null;
		UltraTags.getInstance().guimanager.unregister(this);
	}
	
}
