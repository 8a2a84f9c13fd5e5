// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullMetaImpl extends ItemMetaImpl implements SkullMeta {
    /**
     * In this stub the owner is a bare name, and an empty name counts as no owner; CraftBukkit
     * keeps a game profile instead, so no UUID or skin texture travels with the skull.
     */
    private String owner;

    @Override
    void copyFrom(ItemMetaImpl o) {
        super.copyFrom(o);
        if (o instanceof SkullMetaImpl) owner = ((SkullMetaImpl) o).owner;
    }

    @Override public boolean applicableTo(Material type) { return type == Material.SKULL_ITEM; }
    @Override public boolean isEmpty() { return super.isEmpty() && !hasOwner(); }
    @Override String metaType() { return "SKULL"; }

    @Override public String getOwner() { return hasOwner() ? owner : null; }
    @Override public boolean hasOwner() { return owner != null && !owner.isEmpty(); }

    @Override
    public boolean setOwner(String name) {
        if (name != null && name.length() > 16) return false;
        owner = name;
        return true;
    }

    @Override
    public SkullMetaImpl clone() { return (SkullMetaImpl) super.clone(); }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> m = super.serialize();
        if (hasOwner()) m.put("skull-owner", owner);
        return m;
    }

    @Override
    public boolean equals(Object o) { return super.equals(o) && Objects.equals(getOwner(), ((SkullMetaImpl) o).getOwner()); }

    @Override
    public int hashCode() { return 31 * super.hashCode() + Objects.hashCode(getOwner()); }
}
