// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/** The meta of every item but skulls; registered for serialization under the alias "ItemMeta". */
public class ItemMetaImpl implements ItemMeta {
    /**
     * Only display name, lore, enchantments, item flags and the unbreakable flag are kept in this
     * stub; CraftBukkit's item meta also keeps the repair cost and any NBT tags it does not
     * otherwise handle.
     */
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;

    /** A meta for the type holding what `from` holds (if given), or null for AIR. */
    public static ItemMetaImpl forType(Material type, ItemMetaImpl from) {
        if (type == null || type == Material.AIR) return null;
        // Only skulls get a meta class of their own in this stub; every other non-air type gets
        // the plain meta. In CraftBukkit, books, banners, leather armour, potions, maps, fireworks
        // and other types each get their own meta class.
        ItemMetaImpl meta = type == Material.SKULL_ITEM ? new SkullMetaImpl() : new ItemMetaImpl();
        if (from != null) meta.copyFrom(from);
        return meta;
    }

    void copyFrom(ItemMetaImpl o) {
        displayName = o.displayName;
        lore = o.lore == null ? null : new ArrayList<>(o.lore);
        enchants.putAll(o.enchants);
        flags.addAll(o.flags);
        unbreakable = o.unbreakable;
    }

    public boolean applicableTo(Material type) { return type != null && type != Material.AIR; }

    public boolean isEmpty() {
        return !(hasDisplayName() || hasLore() || hasEnchants() || !flags.isEmpty() || unbreakable);
    }

    String metaType() { return "UNSPECIFIC"; }

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public boolean hasEnchants() { return !enchants.isEmpty(); }
    @Override public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
    @Override public int getEnchantLevel(Enchantment ench) { Integer l = enchants.get(ench); return l == null ? 0 : l; }
    @Override public Map<Enchantment, Integer> getEnchants() { return Collections.unmodifiableMap(new LinkedHashMap<>(enchants)); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }
    @Override public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }
    @Override public void removeItemFlags(ItemFlag... itemFlags) { for (ItemFlag f : itemFlags) flags.remove(f); }
    @Override public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags); }
    @Override public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override public void setUnbreakable(boolean value) { unbreakable = value; }
            @Override public boolean isUnbreakable() { return unbreakable; }
        };
    }

    @Override
    public ItemMetaImpl clone() {
        ItemMetaImpl copy = forType(this instanceof SkullMetaImpl ? Material.SKULL_ITEM : Material.STONE, null);
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("meta-type", metaType());
        if (hasDisplayName()) m.put("display-name", displayName);
        if (hasLore()) m.put("lore", new ArrayList<>(lore));
        if (hasEnchants()) {
            Map<String, Object> e = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> x : enchants.entrySet()) e.put(x.getKey().getName(), x.getValue());
            m.put("enchants", e);
        }
        if (!flags.isEmpty()) {
            List<String> f = new ArrayList<>();
            for (ItemFlag flag : flags) f.add(flag.name());
            m.put("ItemFlags", f);
        }
        if (unbreakable) m.put("Unbreakable", true);
        return m;
    }

    /** Rebuilds a plain or skull meta from the map serialize() gave, even after a JSON or YAML round trip. */
    public static ItemMeta deserialize(Map<String, Object> map) {
        ItemMetaImpl meta = "SKULL".equals(map.get("meta-type")) ? new SkullMetaImpl() : new ItemMetaImpl();
        Object v = map.get("display-name");
        if (v != null) meta.displayName = v.toString();
        if ((v = map.get("lore")) instanceof Collection) {
            meta.lore = new ArrayList<>();
            for (Object o : (Collection<?>) v) meta.lore.add(String.valueOf(o));
        }
        if ((v = map.get("enchants")) instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Enchantment ench = Enchantment.getByName(String.valueOf(e.getKey()));
                if (ench != null && e.getValue() instanceof Number) meta.enchants.put(ench, ((Number) e.getValue()).intValue());
            }
        }
        if ((v = map.get("ItemFlags")) instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                try {
                    meta.flags.add(ItemFlag.valueOf(String.valueOf(o)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (meta instanceof SkullMetaImpl && (v = map.get("skull-owner")) != null) ((SkullMetaImpl) meta).setOwner(v.toString());
        return meta;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        ItemMetaImpl m = (ItemMetaImpl) o;
        return Objects.equals(hasDisplayName() ? displayName : null, m.hasDisplayName() ? m.displayName : null)
                && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
                && enchants.equals(m.enchants) && flags.equals(m.flags) && unbreakable == m.unbreakable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null, enchants, flags, unbreakable);
    }

    @Override
    public String toString() { return metaType() + "_META:" + serialize(); }
}
