// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import standin.server.ItemMetaImpl;

/**
 * Type, amount, durability and meta. The meta is kept only while it holds something, so
 * hasItemMeta() is true only then; getItemMeta() always hands out a copy.
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMetaImpl meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }

    /** Converts the meta to the new type (AIR drops it; a skull owner is lost on other types). */
    public void setType(Material type) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        if (meta != null) meta = kept(ItemMetaImpl.forType(type, meta));
    }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public MaterialData getData() { return new MaterialData(type, (byte) durability); }

    /** A copy of the meta, a fresh one of the right kind when none is set, null for AIR. */
    public ItemMeta getItemMeta() { return ItemMetaImpl.forType(type, meta); }

    public boolean hasItemMeta() { return meta != null; }

    /** Null clears the meta; meta that does not fit the type (a skull meta on stone, anything on AIR) is refused. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (!(itemMeta instanceof ItemMetaImpl) || !((ItemMetaImpl) itemMeta).applicableTo(type)) return false;
        meta = kept(ItemMetaImpl.forType(type, (ItemMetaImpl) itemMeta));
        return true;
    }

    private static ItemMetaImpl kept(ItemMetaImpl m) { return m == null || m.isEmpty() ? null : m; }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        ItemMetaImpl m = ItemMetaImpl.forType(type, meta);
        if (m == null) throw new IllegalArgumentException(type + " cannot hold enchantments");
        m.addEnchant(ench, level, true);
        meta = kept(m);
    }

    /** Returns the level the enchantment had (0 if none). */
    public int removeEnchantment(Enchantment ench) {
        int level = meta == null ? 0 : meta.getEnchantLevel(ench);
        if (level > 0) {
            meta.removeEnchant(ench);
            meta = kept(meta);
        }
        return level;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
    }

    /** Same type, durability and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) return false;
        return other == this || type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() { return Objects.hash(type, durability, amount, meta); }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            if (meta != null) copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        if (durability != 0) result.put("damage", durability);
        if (amount != 1) result.put("amount", amount);
        if (meta != null) result.put("meta", meta.clone());
        return result;
    }

    /** Numbers may be of any Number type; "meta" may be an ItemMeta or its serialized map. */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Object typeName = args.get("type");
        Material type = typeName == null ? null : Material.getMaterial(typeName.toString());
        if (type == null) throw new IllegalArgumentException("Unknown material " + typeName);
        Object damage = args.get("damage");
        Object amount = args.get("amount");
        ItemStack result = new ItemStack(type, amount instanceof Number ? ((Number) amount).intValue() : 1,
                damage instanceof Number ? ((Number) damage).shortValue() : 0);
        Object m = args.get("meta");
        if (m instanceof ItemMeta) {
            result.setItemMeta((ItemMeta) m);
        } else if (m instanceof Map) {
            result.setItemMeta((ItemMeta) ConfigurationSerialization.deserializeObject((Map<String, ?>) m, ItemMetaImpl.class));
        }
        return result;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type.name() + (durability != 0 ? ":" + durability : "") + " x " + amount
                + (meta != null ? ", " + meta.serialize() : "") + "}";
    }
}
