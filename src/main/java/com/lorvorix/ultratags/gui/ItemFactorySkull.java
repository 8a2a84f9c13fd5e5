/*
 * Builds a skull ItemStack through the same chained get-meta, change and write-back steps as
 * ItemFactory, plus a setter for the skull owner. Each setter returns the factory. build returns
 * the same stack object, so later calls still change it.
 */
package com.lorvorix.ultratags.gui;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactorySkull {

	protected ItemStack stack;

	public ItemFactorySkull(Material material, byte data) {
		// For a player head on this API, the material is expected to be the skull item and the
		// data value the head variant.
		stack = new ItemStack(material, 1, (short) data);
	}

	public ItemFactorySkull setAmount(int amount) {
		stack.setAmount(amount);
		return this;
	}

	public ItemFactorySkull addEnchantment(Enchantment ench, int level) {
		stack.addUnsafeEnchantment(ench, level);
		return this;
	}

	public ItemFactorySkull setDisplayName(String displayName) {
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(displayName);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactorySkull setSkullOwner(Player owner) {
		// The cast succeeds only when the stack's meta is a SkullMeta, which depends on the
		// material given to the constructor. Any other material throws ClassCastException here.
		SkullMeta meta = (SkullMeta) getItemMeta();
		// The owner is stored by name only.
		meta.setOwner(owner.getName());
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactorySkull addItemFlag(ItemFlag flag) {
		ItemMeta meta = getItemMeta();
		meta.addItemFlags(flag);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactorySkull addLore(String... lore) {
		ItemMeta meta = getItemMeta();
		// Replaces the lore instead of appending, so calling this twice keeps only the second set
		// of lines.
		meta.setLore(Arrays.asList(lore));
		stack.setItemMeta(meta);
		return this;
	}
	
	public ItemFactorySkull addLore(List<String> lore) {
		ItemMeta meta = getItemMeta();
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactorySkull setDurability(int durability) {
		// Narrowing to short wraps values above 32767.
		stack.setDurability((short) durability);
		return this;
	}

	public ItemFactorySkull setUnbreakable() {
		ItemMeta meta = getItemMeta();
		meta.spigot().setUnbreakable(true);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactorySkull setItemMeta(ItemMeta meta) {
		stack.setItemMeta(meta);
		return this;
	}

	public ItemStack build() {
		return stack;
	}

	protected ItemMeta getItemMeta() {
		return stack.getItemMeta();
	}

}
