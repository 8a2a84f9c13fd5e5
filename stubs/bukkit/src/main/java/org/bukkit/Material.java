// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit;

/** Only the materials this project names, with their 1.12 ids. */
public enum Material {
    AIR(0), STONE(1), ANVIL(145), REDSTONE_BLOCK(152), ARROW(262), FEATHER(288), SIGN(323), PAPER(339), COMPASS(345), SKULL_ITEM(397);

    private final int id;

    Material(int id) { this.id = id; }

    /** Null for an unknown name; a null name throws NullPointerException, as Enum.valueOf does. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Deprecated
    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
