/*
 * Pairs the item shown in a GUI slot with the action run when that slot is clicked; both start
 * null until their setters are called.
 */
package com.lorvorix.ultratags.gui;

import org.bukkit.inventory.ItemStack;

public class Element {
	
	private ItemStack texture;
	private Action action;
	
	public void setItemStack(ItemStack texture) {
		this.texture = texture;
	}
	
	public void setAction(Action action) {
		this.action = action;
	}
	
	public ItemStack getItemStack() {
		return texture;
	}
	
	public Action getAction() {
		return action;
	}

}
