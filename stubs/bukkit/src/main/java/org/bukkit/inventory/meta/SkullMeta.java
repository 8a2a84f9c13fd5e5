// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();
    boolean hasOwner();
    /** False (and nothing changes) for a name longer than 16 characters. */
    boolean setOwner(String owner);
    @Override
    SkullMeta clone();
}
