package com.lorvorix.ultratags.x;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Materials by their current names, mapped onto the server's material and data value.
 */
public enum XMaterial {

    ANVIL("ANVIL", 0),
    ARROW("ARROW", 0),
    COMPASS("COMPASS", 0),
    OAK_SIGN("SIGN", 0),
    PAPER("PAPER", 0),
    PLAYER_HEAD("SKULL_ITEM", 3),
    REDSTONE_BLOCK("REDSTONE_BLOCK", 0);

    private final String legacyName;
    private final short data;

    XMaterial(String legacyName, int data) {
        this.legacyName = legacyName;
        this.data = (short) data;
    }

    /**
     * Null when the server has no such material.
     */
    public Material parseMaterial() {
        return Material.getMaterial(legacyName);
    }

    public ItemStack parseItem() {
        Material material = parseMaterial();
        return material == null ? null : new ItemStack(material, 1, data);
    }

    /**
     * "OAK_SIGN" gives "Oak Sign".
     */
    public String getHumanName() {
        StringBuilder name = new StringBuilder();
        for (String word : name().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }

    public static XMaterial[] itemsSupported() {
        return java.util.Arrays.stream(values()).filter(m -> m.parseMaterial() != null).toArray(XMaterial[]::new);
    }

    /**
     * The first value that maps onto the material, or null.
     */
    public static XMaterial fromMaterial(Material material) {
        for (XMaterial value : values()) {
            if (value.parseMaterial() == material) return value;
        }
        return null;
    }
}
