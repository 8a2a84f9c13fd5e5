/*
 * Wraps a cloned ItemStack with fluent setters for name, lore, enchantments, item flags, skull
 * owner and a grid slot; each setter edits the stack's meta and writes it back. Lore always ends
 * up in lore(List), which colors every line through Message; the first such call also fixes
 * originalLore, the template that setPlaceholders fills again on each call. The name and skull
 * owner are instead rewritten in place. serialize splits the meta from the bare stack into one
 * JSON object, and deserialize rebuilds a stack from those two maps.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.x.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GUIItem {

    /**
     * The constructors clone the stack they are given, but get() hands out this very instance, so
     * edits made through it show up here.
     */
    private ItemStack is;
    private List<String> lore = new ArrayList<>();
    /**
     * Filled only by the first lore(List) call; later lore changes leave it alone, so it stays the
     * template for setPlaceholders.
     */
    private List<String> originalLore = new ArrayList<>();
    private int row = 0;
    private int column = 0;
    /**
     * Set by the first lore(List) call, so that originalLore is captured exactly once.
     */
    private boolean firstLore = false;
    private String internalName;

    public GUIItem(XMaterial material) {
        this(material.parseItem());
    }

    /**
     * The older screens' form: an item registered under a name.
     */
    public GUIItem(String internalName, CustomMaterial material) {
        this(new CustomItem(material).get());
        this.internalName = internalName;
    }

    public GUIItem(ItemStack is) {
        this.is = is.clone();
    }

    public GUIItem(ItemStack is, List<String> lore) {
        this.is = is.clone();
        // The list is stored as given: it is neither colored nor written to the meta, and
        // originalLore stays empty until a lore call.
        this.lore = lore;
    }

    public GUIItem(ItemStack is, String[] lore) {
        this.is = is.clone();
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.lore = Arrays.asList(lore);
    }

    public GUIItem setMaterial(XMaterial material) {
        this.is.setType(material.parseMaterial());
        // Only the type is replaced, so the durability of a freshly parsed item is copied as well
        // to keep the variant that item carries.
        this.is.setDurability(material.parseItem().getDurability());
        return this;
    }

    public GUIItem slots(int row, int column) {
        this.row = row;
        this.column = column;
        return this;
    }

    public GUIItem slot(int row, int column) {
        return slots(row, column);
    }

    public GUIItem title(String title) {
        return name(title);
    }

    public String getInternalName() {
        return internalName;
    }

    public GUIItem setOwner(String name) {
        // Items whose meta is not a SkullMeta are returned unchanged.
        if (is.getItemMeta() == null || !(is.getItemMeta() instanceof SkullMeta)) return this;
        SkullMeta meta = (SkullMeta) is.getItemMeta();
        meta.setOwner(name);
        is.setItemMeta(meta);
        return this;
    }

    public String getSkullOwner() {
        if (is.getItemMeta() == null || !(is.getItemMeta() instanceof SkullMeta)) return null;
        return ((SkullMeta) is.getItemMeta()).getOwner();
    }

    public GUIItem name(String name) {
        // Bukkit returns null meta for items that cannot carry any, such as air; the name is then
        // silently skipped.
        if (is.getItemMeta() == null) return this;
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(new Message(name).getColored());
        is.setItemMeta(im);
        return this;
    }

    public GUIItem amount(int amount) {
        is.setAmount(amount);
        return this;
    }

    public GUIItem lore(List<String> lore) {
        // A null list leaves both lore fields untouched.
        if (lore == null) return this;
        List<String> colored = new ArrayList<>();
        // Without meta, nothing is colored, so this.lore becomes an empty list even if lines were
        // passed.
        if (is.getItemMeta() != null) {
            ItemMeta im = is.getItemMeta();
            for (String l : lore) colored.add(new Message(l).getColored());
            im.setLore(colored);
            is.setItemMeta(im);
        }
        this.lore = colored;
        if (!firstLore) {
            firstLore = true;
            this.originalLore = colored;
        }
        return this;
    }

    public List<String> getLore() {
        return lore;
    }

    public List<String> getOriginalLore() {
        return originalLore;
    }

    @SuppressWarnings("deprecation")
    public GUIItem addEnchantment(Enchantment enchantment, int level) {
        is.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public GUIItem removeEnchantment(Enchantment enchantment) {
        is.removeEnchantment(enchantment);
        return this;
    }

    /**
     * Puts the new line in front of the current lore; the existing lines are passed through
     * Message coloring again.
     */
    public GUIItem firstLoreLine(String lore) {
        ArrayList<String> lores = new ArrayList<>();
        lores.add(lore);
        lores.addAll(getLore());
        lore(lores);
        return this;
    }

    public GUIItem lores(String... lores) {
        lore(new ArrayList<>(Arrays.asList(lores)));
        return this;
    }

    public GUIItem loreLine(String lore) {
        ArrayList<String> lores = new ArrayList<>();
        lores.addAll(getLore());
        lores.add(lore);
        lore(lores);
        return this;
    }

    public GUIItem loreLines(ArrayList<String> lores) {
        // Each line rebuilds and rewrites the whole lore, so n lines cause n meta writes.
        for (String lore : lores) {
            loreLine(lore);
        }
        return this;
    }

    public GUIItem loreLines(String[] lores) {
        for (String lore : lores) {
            loreLine(lore);
        }
        return this;
    }

    public GUIItem lore(String[] lores) {
        lore(new ArrayList<>(Arrays.asList(lores)));
        return this;
    }

    public GUIItem lore(String line) {
        // Replaces the whole lore with this single line; use loreLine to append instead.
        return lore(new String[] { line });
    }

    public XMaterial getMaterial() {
        return XMaterial.fromMaterial(is.getType());
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getName() {
        return is.getItemMeta() != null ? is.getItemMeta().getDisplayName() : null;
    }

    public int getAmount() {
        return is.getAmount();
    }

    /**
     * Works on the passed string only and never touches the item. Keys are replaced in HashMap
     * order, e.g. "Page {Page}" with {Page}→"2" gives "Page 2".
     */
    public String getNamePlaceholders(String s, HashMap<String, String> phs) {
        String replace = s;
        for (Map.Entry<String, String> ph : phs.entrySet())
            replace = replace.replace(ph.getKey(), ph.getValue());
        return replace;
    }

    public GUIItem setPlaceholders(HashMap<String, String> phs) {
        // An item built from a stack takes the stack's lore as its template.
        if (!firstLore && is.getItemMeta() != null && is.getItemMeta().hasLore()) lore(is.getItemMeta().getLore());
        List<String> lore = new ArrayList<>();
        // Parallel arrays, filled in one pass so keys[i] always pairs with values[i].
        String[] keys = new String[phs.size()], values = new String[phs.size()];

        int pos = 0;
        for (Map.Entry<String, String> ph : phs.entrySet()) {
            String s = ph.getKey();
            String value = ph.getValue();
            // The name and skull owner are changed in place, unlike lore, which is rebuilt below
            // from the untouched template.
            if (getName() != null) name(getName().replace(s, value));
            if (getSkullOwner() != null) setOwner(getSkullOwner().replace(s, value));
            keys[pos] = s;
            values[pos++] = value;
        }

        // Worked example: a template line "Page {Page}" with {Page}→"3" becomes "Page 3". Because
        // the template is reused, calling this again with new values works on the lore.
        for (String line : getOriginalLore()) {
            int index = 0;
            for (String key : keys) {
                line = line.replace(key + "", values[index++] + "");
            }
            lore.add(line);
        }

        // originalLore is already set, so this call changes only the visible lore. An item with no
        // lore at all ends up with an empty template and an empty lore.
        lore(lore);
        return this;
    }

    public GUIItem showEnchantments(boolean state) {
        if (is.getItemMeta() == null) return this;
        ItemMeta im = is.getItemMeta();
        // true shows enchantments by removing the hide flag; false hides them.
        if (state) im.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
        else im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        is.setItemMeta(im);
        return this;
    }

    public GUIItem showAllAttributes(boolean state) {
        if (is.getItemMeta() == null) return this;
        ItemMeta im = is.getItemMeta();
        // Affects every ItemFlag at once, hiding or showing all attributes, enchants included.
        if (state) im.removeItemFlags(ItemFlag.values());
        else im.addItemFlags(ItemFlag.values());
        is.setItemMeta(im);
        return this;
    }

    /**
     * This overloads equals(Object) rather than overriding it, so collections and Objects.equals
     * never call it. It compares the full serialized JSON.
     */
    public boolean equals(GUIItem item) {
        return serialize().equals(item.serialize());
    }

    public boolean isSimilar(GUIItem item, boolean type, boolean name, boolean lore) {
        if (type) if (!this.getMaterial().equals(item.getMaterial())) return false;
        // The name check is skipped when either item has no display name.
        if (name && (getName() != null) && (item.getName() != null)) if (!getName().equals(item.getName())) return false;
        if (lore) {
            // Lore must match in size and line by line in order; colors count, since the lines are
            // stored colored.
            if (getLore().size() != item.getLore().size()) return false;
            int pos = 0;
            for (String l : getLore())
                if (!item.getLore().get(pos++).equals(l)) return false;
        }
        return true;
    }

    public String serialize() {
        ItemStack clone = is.clone();
        // The meta is serialized separately, then stripped, so itemInfo holds only the bare stack
        // data; meta is null for a stack without meta.
        Map<String, Object> serializedMeta = clone.hasItemMeta() ? clone.getItemMeta().serialize() : null;
        clone.setItemMeta(null);
        Map<String, Object> serializedItem = clone.serialize();

        JSONObject json = new JSONObject();
        json.put("meta", serializedMeta);
        json.put("itemInfo", serializedItem);
        return json.toJSONString();
    }

    @SuppressWarnings("unchecked")
    public static GUIItem deserialize(String serialized) {
        // Expects the shape written by serialize: an object with "meta" and "itemInfo" keys.
        JSONObject json = (JSONObject) JSONValue.parse(serialized);

        Map<String, Object> meta = (Map<String, Object>) json.get("meta");
        Map<String, Object> item = (Map<String, Object>) json.get("itemInfo");

        ItemStack itemStack = ItemStack.deserialize(item);
        // The meta map is turned back into ItemMeta through Bukkit's serialization registry under
        // the "ItemMeta" alias.
        itemStack.setItemMeta(
                meta == null ? null :
                        (ItemMeta) ConfigurationSerialization.deserializeObject(meta,
                                ConfigurationSerialization.getClassByAlias("ItemMeta"))
        );
        return new GUIItem(itemStack);
    }

    @Override
    public GUIItem clone() {
        // Only the stack is copied: lore lists, slot and internal name are not carried over, so
        // row and column reset to 0.
        return new GUIItem(is);
    }

    public ItemStack get() {
        return this.is;
    }

}
