/*
 * Builds an ItemStack through chained setters that each return the factory. Every change to the
 * meta fetches the stack's meta, changes it and writes it back, because Bukkit's getItemMeta
 * returns a copy. build returns the same stack object, so calls made after build still change it.
 */
package com.lorvorix.ultratags.gui;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {

	protected ItemStack stack;

	public ItemFactory(Material material, byte data) {
		// The byte is passed as the stack's damage value, and the amount starts at 1.
		stack = new ItemStack(material, 1, (short) data);
	}

	public ItemFactory setAmount(int amount) {
		stack.setAmount(amount);
		return this;
	}

	public ItemFactory addEnchantment(Enchantment ench, int level) {
		// The unsafe variant skips Bukkit's level and item-type checks.
		stack.addUnsafeEnchantment(ench, level);
		return this;
	}

	public ItemFactory setDisplayName(String displayName) {
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(displayName);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactory addItemFlag(ItemFlag flag) {
		ItemMeta meta = getItemMeta();
		meta.addItemFlags(flag);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactory addLore(String... lore) {
		ItemMeta meta = getItemMeta();
		// Replaces any existing lore instead of adding to it.
		meta.setLore(Arrays.asList(lore));
		stack.setItemMeta(meta);
		return this;
	}
	
	public ItemFactory addLore(List<String> lore) {
		ItemMeta meta = getItemMeta();
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactory setDurability(int durability) {
		// The int is narrowed to short, so values above 32767 wrap around.
		stack.setDurability((short) durability);
		return this;
	}

	public ItemFactory setUnbreakable() {
		ItemMeta meta = getItemMeta();
		meta.spigot().setUnbreakable(true);
		stack.setItemMeta(meta);
		return this;
	}

	public ItemFactory setItemMeta(ItemMeta meta) {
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
