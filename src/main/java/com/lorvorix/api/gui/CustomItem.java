/*
 * Wraps a Bukkit ItemStack with chainable setters for material, name, amount, lore, enchantments,
 * flags and skull owner, and converts items to and from strings. Setters that touch meta read a
 * copy with getItemMeta, change it and write it back, and they skip the change when the stack has
 * no meta. Lore is kept twice: the current colored lines, and the first lore ever set, which
 * setPlaceholders uses as a template so values can be swapped again. The string form is JSON with
 * separate meta and item parts, and an older %/% delimited form is still read.
 */
package com.lorvorix.api.gui;

import com.lorvorix.api.color.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CustomItem {

    /**
     * The wrapped stack; constructors clone any stack passed in, but get() hands this one out.
     */
    private ItemStack is;
    private List<String> lore = new ArrayList<>();
    /**
     * Template captured by the first lore() call and left alone by later calls.
     */
    private List<String> originalLore = new ArrayList<>();
    /**
     * Set once the template is taken, so the template is captured only once per instance.
     */
    private boolean firstLore = false;

    public CustomItem(CustomMaterial customMaterial) {
        // Starts as air and lets material() set the real type, data and skull owner.
        this.is = new ItemStack(Material.AIR);
        material(customMaterial);
    }

    public CustomItem(ItemStack itemStack) {
        this.is = itemStack.clone();
    }

    public CustomItem(ItemStack itemStack, List<String> lore) {
        this.is = itemStack.clone();
        // The list is stored as given and not written to the stack's meta; the template stays
        // empty until setPlaceholders copies the stack's own lore.
        this.lore = lore;
    }

    public CustomItem(ItemStack itemStack, String[] lore) {
        this.is = itemStack.clone();
        // Arrays.asList gives a fixed-size view backed by the array.
        this.lore = Arrays.asList(lore);
    }

    /**
     * Change the material of your item
     * @param customMaterial the {@link com.lorvorix.api.gui.CustomMaterial}
     * @return the {@link com.lorvorix.api.gui.CustomItem}
     */
    public CustomItem material(CustomMaterial customMaterial) {
        CustomMaterial material = customMaterial;
        // Material.getMaterial returns null for an unknown name, so an unrecognized name such as
        // NOT_A_BLOCK gives a stone item.
        if(material.getMaterial() == null) {
            material = new CustomMaterial(Material.STONE);
        }
        is.setType(material.getMaterial());
        is.setDurability(material.getData());

        // An owner is applied only when it is non-empty, and setSkullOwner ignores items whose
        // meta is not SkullMeta.
        if(material.getOwner() != null && !material.getOwner().isEmpty()) {
            setSkullOwner(material.getOwner());
        }
        return this;
    }

    /**
     * Change the owner of the item
     * @param owner a {@link java.lang.String} that is the owner.
     * @return the {@link com.lorvorix.api.gui.CustomItem}
     */
    public CustomItem setSkullOwner(String owner) {
        // getItemMeta returns a copy, so the change takes effect only through setItemMeta below;
        // stacks without meta, such as air, are left unchanged.
        if(is.getItemMeta() != null) {
            if(is.getItemMeta() instanceof SkullMeta) {
                SkullMeta itemMeta = (SkullMeta) is.getItemMeta();
                itemMeta.setOwner(owner);
                is.setItemMeta(itemMeta);
            }
        }
        return this;
    }

    /**
     * Get the owner of the item
     * @return a {@link java.lang.String} that is the owner
     */
    public String getSkullOwner() {
        if(is.getItemMeta() != null) {
            if (is.getItemMeta() instanceof SkullMeta)
                return ((SkullMeta) is.getItemMeta()).getOwner();
        }
        return null;
    }

    /**
     * Change the name of the item
     * @param name the new name of the item
     * @return the {@link com.lorvorix.api.gui.CustomItem}
     */
    public CustomItem name(String name) {
        if(is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();
            // The name passes through Color, so its color codes are translated before it is
            // stored.
            itemMeta.setDisplayName(new Color(name).getColored());
            is.setItemMeta(itemMeta);
        }
        return this;
    }

    /**
     * Change the amount of items in the stack
     * @param amount the new amount
     * @return the {@link com.lorvorix.api.gui.CustomItem}
     */
    public CustomItem amount(int amount) {
        is.setAmount(amount);
        return this;
    }

    /**
     * Change the lore of an item; each line gets colored.
     * @param list is a list of {@link java.lang.String} lines.
     * @return the {@link com.lorvorix.api.gui.CustomItem}
     */
    public CustomItem lore(List<String> list) {
        List<String> coloredList = new ArrayList<>();
        // Without meta, nothing is written and the stored lore becomes an empty list rather than
        // the given lines.
        if (is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();
            for (String l : list) {
                coloredList.add(new Color(l).getColored());
            }
            itemMeta.setLore(coloredList);
            is.setItemMeta(itemMeta);
        }
        this.lore = coloredList;
        // Only the first call fixes the template. For example, lore(["&7Kills: %k%"]) followed by
        // loreLine("&7x") leaves the template holding just the Kills line.
        if(!firstLore) {
            firstLore = true;
            this.originalLore = coloredList;
        }
        return this;
    }

    /**
     * A method to get the current lore
     * @return a list of the current item's lore.
     */
    public List<String> getLore() {
        return this.lore;
    }

    public List<String> getOriginalLore() {
        return this.originalLore;
    }

    public CustomItem addEnchantment(Enchantment enchantment, int level) {
        is.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public CustomItem removeEnchantment(Enchantment enchantment) {
        is.removeEnchantment(enchantment);
        return this;
    }

    public CustomItem firstLoreLine(String line) {
        ArrayList<String> list = new ArrayList<>();
        list.add(line);
        // The whole list, old lines included, goes back through lore(), so every line is colored
        // again.
        list.addAll(getLore());
        lore(list);
        return this;
    }

    public CustomItem loreLine(String line) {
        // Each call rebuilds and rewrites the full lore, so adding n lines through loreLines does
        // n rewrites.
        ArrayList<String> list = new ArrayList<>(getLore());
        list.add(line);
        lore(list);
        return this;
    }

    public CustomItem loreLines(ArrayList<String> list) {
        for(String loreLine : list) {
            loreLine(loreLine);
        }
        return this;
    }

    public CustomItem loreLines(String[] array) {
        for(String loreLine : array) {
            loreLine(loreLine);
        }
        return this;
    }

    public CustomItem lore(String[] array) {
        lore(new ArrayList<>(Arrays.asList(array)));
        return this;
    }

    public CustomMaterial getMaterial() {
        // Durability is cast to byte, so values above 127 wrap; for example, 200 becomes -56. The
        // owner is null for non-skull items.
        return new CustomMaterial(is.getType().name(), (byte) is.getDurability(), getSkullOwner());
    }

    public String getName() {
        return is.getItemMeta() != null ? is.getItemMeta().getDisplayName() : null;
    }

    public int getAmount() {
        return is.getAmount();
    }

    public CustomItem setPlaceholders(HashMap<String, String> placeholders) {
        // An item built from a stack takes the stack's lore as its template.
        if(!firstLore && is.getItemMeta() != null && is.getItemMeta().hasLore())
            lore(is.getItemMeta().getLore());
        List<String> list = new ArrayList<>();
        // Keys and values go into parallel arrays in the map's iteration order, so lore
        // replacements run in that order.
        String[] keys = new String[placeholders.size()];
        String[] values = new String[placeholders.size()];
        int i = 0;

        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Name and skull owner are replaced in their current state, not from a template, so a
            // replaced key is gone for later calls; Button.construct sets the name again from the
            // GUIItem title afterwards.
            if(getName() != null) {
                name(getName().replace(key, value));
            }
            if(getSkullOwner() != null) {
                skull(getSkullOwner().replace(key, value));
            }
            keys[i] = key;
            values[i] = value;
            i++;
        }
        // Placeholders are always applied to the original lore, not the already replaced one
        for(String loreLine : getOriginalLore()) {
            int j = 0;
            for(String key : keys) {
                // Every key is replaced in every template line. For example, "Kills: %k%" with
                // {%k%=5} gives "Kills: 5", and a later call with {%k%=6} gives "Kills: 6" because
                // the template still holds %k%.
                loreLine = loreLine.replace(key + "", values[j] + "");
                j++;
            }
            list.add(loreLine);
        }
        // Goes through lore() again, which colors the lines and writes them to the meta without
        // touching the already-set template; with no template, the lore becomes empty.
        lore(list);
        return this;
    }

    public CustomItem showEnchantments(boolean show) {
        if(is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();
            if(show) {
                itemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            } else {
                // HIDE_ENCHANTS only hides the enchantment lines in the tooltip; the enchantments
                // still apply.
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            is.setItemMeta(itemMeta);
        }
        return this;
    }

    /**
     * Has the same effect as setSkullOwner and is the variant setPlaceholders calls.
     */
    public CustomItem skull(String owner) {
        if(is.getItemMeta() != null) {
            if(is.getItemMeta() instanceof SkullMeta) {
                SkullMeta itemMeta = (SkullMeta) is.getItemMeta();
                itemMeta.setOwner(owner);
                is.setItemMeta(itemMeta);
            }
        }
        return this;
    }

    public CustomItem showAllAttributes(boolean show) {
        if(is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();
            if (show) {
                // Adds or removes every ItemFlag at once, hiding or showing all flagged tooltip
                // parts together.
                itemMeta.removeItemFlags(ItemFlag.values());
            } else {
                itemMeta.addItemFlags(ItemFlag.values());
            }
            is.setItemMeta(itemMeta);
        }
        return this;
    }

    public boolean equals(CustomItem customItem) {
        // Overloads Object.equals; it compares the full JSON form, so meta and amount must match
        // exactly.
        return serialize().equals(customItem.serialize());
    }

    public boolean isSimilar(CustomItem customItem, boolean matchMaterial, boolean matchName, boolean matchLore) {
        if(matchMaterial) {
            if (!getMaterial().equals(customItem.getMaterial())) {
                return false;
            }
        }
        if(matchName) {
            // Names are compared only when both are set; a missing name on either side counts as a
            // match.
            if(getName() != null && customItem.getName() != null) {
                if (!getName().equals(customItem.getName())) {
                    return false;
                }
            }
        }
        if(matchLore) {
            // Lore must match line for line in the same order, so ["a","b"] and ["b","a"] differ.
            if (getLore().size() != customItem.getLore().size()) {
                return false;
            }
            int i = 0;
            for(String lore : getLore()) {
                if(!customItem.getLore().get(i).equals(lore)) {
                    return false;
                }
                i++;
            }
        }
        return true;
    }

    public String serialize() {
        ItemStack clone = is.clone();
        Map<String, Object> meta = null;

        if (clone.hasItemMeta()) {
            meta = clone.getItemMeta().serialize();
        }

        // Meta was captured above and is removed only from the clone, so itemInfo holds just the
        // base stack fields while the original stack keeps its meta.
        clone.setItemMeta(null);
        Map<String, Object> itemInfo = clone.serialize();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("meta", meta);
        jsonObject.put("itemInfo", itemInfo);

        return jsonObject.toJSONString();
    }

    public static CustomItem deserialize(String serialized) {
        // Strings containing the %/% delimiter are read in the older format.
        if(serialized.contains("%/%")) return oldDeserialize(serialized);
        JSONObject jsonObject = (JSONObject) JSONValue.parse(serialized);
        Map<String, Object> meta = (Map<String, Object>) jsonObject.get("meta");
        Map<String, Object> itemInfo = (Map<String, Object>) jsonObject.get("itemInfo");
        ItemStack is = ItemStack.deserialize(itemInfo);
        ItemMeta itemMeta = null;
        if (meta != null) {
            // Meta is rebuilt through Bukkit configuration serialization under the alias ItemMeta;
            // a null meta entry leaves the stack without meta.
            itemMeta = (ItemMeta) ConfigurationSerialization.deserializeObject(meta, ConfigurationSerialization.getClassByAlias("ItemMeta"));
        }
        is.setItemMeta(itemMeta);
        // The constructor clones the rebuilt stack, and the lore lists start empty until lore is
        // set.
        return new CustomItem(is);
    }

    public static CustomItem oldDeserialize(String serialized) {
        // The format is material%/%name%/%amount, with an optional fourth part of lore lines
        // joined by %,%. For example, "STONE:1%/%&aRock%/%3%/%&7a%,%&7b" gives stone with data 1,
        // named &aRock, amount 3, with two lore lines.
        String[] args = serialized.split("%/%");
        CustomMaterial material = CustomMaterial.deserialize(args[0]);
        String name = args[1];
        // A non-numeric amount throws NumberFormatException.
        int amount = Integer.valueOf(args[2]);
        String[] lore = {};
        // Lore is read only when there are exactly four parts; any other count gives no lore.
        if(args.length == 4) lore = args[3].split("%,%");
        return new CustomItem(material).name(name).amount(amount).lore(lore);
    }

    public CustomItem clone() {
        // Copies the stack only; the copy starts with empty lore and template and takes its
        // template from the stack's lore on its first setPlaceholders.
        return new CustomItem(this.is);
    }

    public ItemStack get() {
        // Returns the live stack, so changes made to it show up in this item.
        return this.is;
    }

}
