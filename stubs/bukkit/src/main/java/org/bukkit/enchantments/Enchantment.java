// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.enchantments;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A few enchantments under their 1.12 names and ids. */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL", 5);
    public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY", 3);

    private final int id;
    private final String name;
    private final int maxLevel;

    private Enchantment(int id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
        BY_NAME.put(name, this);
    }

    @Deprecated
    public int getId() { return id; }
    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }

    /**
     * Only DAMAGE_ALL and DURABILITY exist here, so any other Bukkit enchantment name gives null.
     */
    public static Enchantment getByName(String name) { return name == null ? null : BY_NAME.get(name); }
    public static Enchantment[] values() {
        Collection<Enchantment> all = BY_NAME.values();
        return all.toArray(new Enchantment[0]);
    }

    @Override
    public String toString() { return "Enchantment[" + id + ", " + name + "]"; }
}
