// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable, ConfigurationSerializable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasLore();
    /** A copy, or null when no lore was set. */
    List<String> getLore();
    void setLore(List<String> lore);
    boolean hasEnchants();
    boolean hasEnchant(Enchantment ench);
    int getEnchantLevel(Enchantment ench);
    Map<Enchantment, Integer> getEnchants();
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
    boolean removeEnchant(Enchantment ench);
    void addItemFlags(ItemFlag... flags);
    void removeItemFlags(ItemFlag... flags);
    Set<ItemFlag> getItemFlags();
    boolean hasItemFlag(ItemFlag flag);
    ItemMeta clone();
    Spigot spigot();

    /**
     * Abstract in this stub, so any implementation must supply both methods; in Spigot this is a
     * concrete class whose methods throw UnsupportedOperationException until the server overrides
     * them.
     */
    abstract class Spigot {
        public abstract void setUnbreakable(boolean unbreakable);
        public abstract boolean isUnbreakable();
    }
}
