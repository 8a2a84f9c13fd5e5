/*
 * Wraps a Bukkit ItemStack and edits it through chained setters that return the same instance,
 * writing each change into the stack's meta. Lore is colored through Message when set, and the
 * first lore ever set is kept as a template that setPlaceholders rewrites from on every call,
 * while name and skull owner are replaced in place. serialize stores the meta and the meta-less
 * stack as two JSON maps; deserialize reads that form, or the older delimited form when the text
 * holds "%/%".
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.color.Message;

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
     * The live stack; the stack constructors clone their argument, and get() hands this same
     * object out, so edits made through it show here.
     */
    private ItemStack item;
    /**
     * Lore as last applied by lore(), already colored; the list constructors store the caller's
     * lines as given, without coloring or writing them to the meta.
     */
    private List<String> lore = new ArrayList<>();
    /**
     * Template lore captured on the first lore() call and left alone by later ones;
     * setPlaceholders always starts from it.
     */
    private List<String> originalLore = new ArrayList<>();
    private boolean firstLore = false;

    public CustomItem(CustomMaterial material) {
        this.item = new ItemStack(Material.AIR);

        material(material);
    }

    public CustomItem(ItemStack item) {
        this.item = item.clone();
    }

    public CustomItem(ItemStack item, List<String> lore) {
        this.item = item.clone();
        this.lore = lore;
    }

    public CustomItem(ItemStack item, String[] lore) {
        this.item = item.clone();
        this.lore = Arrays.asList(lore);
    }

    public CustomItem material(CustomMaterial mat) {
        CustomMaterial material = mat;

        // Material.getMaterial gives null for unknown names, so such a material falls back to
        // STONE with data 0 and no owner.
        if(material.getMaterial() == null)
            material = new CustomMaterial(Material.STONE);

        // Type is set before the owner because setSkullOwner only acts once the meta is a
        // SkullMeta: SKULL_ITEM with data 3 takes an owner, FEATHER ignores it.
        item.setType(material.getMaterial());
        item.setDurability(material.getData());

        //imposta il proprietario della testa se presente
        if(material.getOwner() != null && !material.getOwner().isEmpty())
            setSkullOwner(material.getOwner());

       return this;
    }

    public CustomItem setSkullOwner(String owner) {
        // The meta is read, changed and written back with setItemMeta, since edits to the returned
        // meta do not reach the stack on their own.
        if(item.getItemMeta() != null && item.getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

            skullMeta.setOwner(owner);

            item.setItemMeta(skullMeta);
        }

        return this;
    }
    public String getSkullOwner() {
        if(item.getItemMeta() != null && item.getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

           return skullMeta.getOwner();
        }

        return null;
    }

    public CustomItem name(String name) {
        if(item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(new Message(name).getColored());

            item.setItemMeta(meta);
        }

        return this;
    }

    public CustomItem amount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public CustomItem lore(List<String> lore) {
        List<String> colored = new ArrayList<>();

        // With no meta nothing reaches the stack, and the cached lore, plus the template on a
        // first call, become an empty list.
        if(item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();

            for(String s : lore) {
                colored.add(new Message(s).getColored());
            }

            meta.setLore(colored);

            item.setItemMeta(meta);
        }

        this.lore = colored;
        // Only the first call stores the template; later calls replace the lore field with new
        // lists rather than editing this one.
        if(!firstLore) {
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

    public CustomItem addEnchantment(Enchantment enchantment, int level) {
        item.addUnsafeEnchantment(enchantment, level);

        return this;
    }

    public CustomItem removeEnchantment(Enchantment enchantment) {
        item.removeEnchantment(enchantment);

        return this;
    }


    /**
     * Rebuilds the whole lore through lore(), so existing lines are colored again; on a fresh item
     * this call also sets the template.
     */
    public CustomItem firstLoreLine(String lore) {
        ArrayList<String> l = new ArrayList<>();

        l.add(lore);
        l.addAll(getLore());

        lore(l);
        return this;
    }

    public CustomItem loreLine(String lore) {
        ArrayList<String> l = new ArrayList<>(getLore());

        l.add(lore);

        lore(l);
        return this;
    }

    /**
     * Each line goes through loreLine, rewriting the meta per line; on a fresh item ["a", "b"]
     * leaves the template as ["a"].
     */
    public CustomItem loreLines(ArrayList<String> lores) {
        for(String lore : lores) {
            loreLine(lore);
        }

        return this;
    }

    public CustomItem loreLines(String[] lores) {
        for(String lore : lores) {
            loreLine(lore);
        }

        return this;
    }

    public CustomItem lore(String[] lore) {
        lore(new ArrayList<>(Arrays.asList(lore)));

        return this;
    }

    public CustomMaterial getMaterial() {
        // Rebuilt from the stack: durability is cast to a byte, and the owner is null for
        // non-skulls, which serializes like an empty owner.
        return new CustomMaterial(item.getType().name(), (byte) item.getDurability(), getSkullOwner());
    }

    public String getName() {
        return (item.getItemMeta() != null) ? item.getItemMeta().getDisplayName() : null;
    }

    public int getAmount() {
        return item.getAmount();
    }

    public CustomItem setPlaceholders(HashMap<String, String> placeholders) {

        // An item built from a stack takes the stack's lore as its template.
        if(!firstLore && item.getItemMeta() != null && item.getItemMeta().hasLore())
            lore(item.getItemMeta().getLore());

        List<String> lore = new ArrayList<>();

        // Keys and values sit in parallel arrays in the map's iteration order, entry i pairing
        // with entry i; whether a value containing another key gets replaced again depends on that
        // order.
        String[] toReplace = new String[placeholders.size()];
        String[] replacement = new String[placeholders.size()];

        int id = 0;

        for(Map.Entry<String, String> e : placeholders.entrySet()) {

            String key = e.getKey();
            String replace = e.getValue();

            // Name and owner are reread and replaced in place, so once a token is gone a later
            // call cannot refill it: "Page {Page}" set to "Page 1" stays so.
            if(getName() != null)
                name(getName().replace(key, replace));

            if(getSkullOwner() != null)
                skull(getSkullOwner().replace(key, replace));

            toReplace[id] = key;
            replacement[id] = replace;

            id++;
        }

        // Lore is rebuilt from the template instead: "Page {Page}/{PageMax}" with 2 and 5 gives
        // "Page 2/5", and a later call with 3 gives "Page 3/5".
        for (String s : getOriginalLore()) {

            String current = s;

            int index = 0;
            for (String key : toReplace) {
                current = current.replace(key + "", replacement[index]+"");

                index++;
            }

            lore.add(current);
        }

        lore(lore);

        return this;

    }

    public CustomItem showEnchantments(boolean yes) {
        if(item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();

            if(yes) {
                meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            } else {
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            item.setItemMeta(meta);
        }

        return this;
    }

    /**
     * Imposta il proprietario di una testa (solo teste)
     * @param name del player proprietario
     * @return restituisce l'istanza stessa
     */
    public CustomItem skull(String name) {
        if(item.getItemMeta() != null && item.getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

            skullMeta.setOwner(name);

            item.setItemMeta(skullMeta);
        }

        return this;
    }

    /**
     * Mostra/Nasconde tutti gli attributi di un item
     * (Oggetto, Incantesimi...)
     * @param yes boolean
     * @return restituisce l'istanza stessa
     */
    public CustomItem showAllAttributes(boolean yes) {
        if(item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();

            if(yes) {
                meta.removeItemFlags(ItemFlag.values());
            } else {
                meta.addItemFlags(ItemFlag.values());
            }

            item.setItemMeta(meta);
        }

        return this;
    }

    public boolean equals(CustomItem item) {
        // An overload, not an override of Object.equals: items match only when their JSON
        // serializations are the same text.
        return serialize().equals(item.serialize());
    }

    public boolean isSimilar(CustomItem item, boolean checkMaterial, boolean checkName, boolean checkLore) {
        if(checkMaterial && !getMaterial().equals(item.getMaterial()))
            return false;

       if(checkName) {
           if(getName() != null && item.getName() != null) {
               if(!getName().equals(item.getName()))
                   return false;
           }
       }

       if(checkLore) {

          // Lore is compared from the cached lore fields, not the stack's meta, line by line in
          // order, so reordered lines do not match.
          if(getLore().size() != item.getLore().size())
              return false;

          int id = 0;
          for (String s : getLore()) {
              if(!item.getLore().get(id).equals(s)) {
                  return false;
              }

              id++;
          }

       }

       return true;
    }

    /**
     * Serializza l'intero item in una stringa
     * per essere salvato e riutilizzato
     * @return Il risultato della serializzazione
     */
    @SuppressWarnings("unchecked")
    public String serialize() {

        ItemStack item = this.item.clone();
        ItemMeta meta;

        Map<String, Object> serializeMeta = null;

        if (item.hasItemMeta()) {
            meta = item.getItemMeta();
            serializeMeta = meta.serialize();
        }

        // The stack is serialized without meta; the meta has its own map, null when the stack had
        // none.
        item.setItemMeta(null);

        Map<String, Object> itemMap = item.serialize();

        JSONObject object = new JSONObject();

        object.put("meta", serializeMeta);
        object.put("itemInfo", itemMap);

        return object.toJSONString();
    }

    public static CustomItem deserialize(String input) {

        if(input.contains("%/%"))
            return oldDeserialize(input);

        JSONObject object = (JSONObject) JSONValue.parse(input);

        Map<String, Object> meta = (Map<String, Object>) object.get("meta");
        Map<String, Object> item = (Map<String, Object>) object.get("itemInfo");

        ItemStack itemStack = org.bukkit.inventory.ItemStack.deserialize(item);

        // The meta map becomes an ItemMeta through the class registered under the "ItemMeta"
        // alias.
        itemStack.setItemMeta(meta == null ? null : (ItemMeta) ConfigurationSerialization.deserializeObject(meta, ConfigurationSerialization.getClassByAlias("ItemMeta")));

        return new CustomItem(itemStack);

    }

    /**
     * @param string the legacy-format string to deserialize
     * @return the deserialized item
     */
    public static CustomItem oldDeserialize(String string) {

        // Legacy layout is material%/%name%/%amount plus an optional part of lore lines joined by
        // "%,%", e.g. "STONE:1%/%&aRock%/%5%/%one%,%two".
        String[] strings = string.split("%/%");

        CustomMaterial material = CustomMaterial.deserialize(strings[0]);

        String name = strings[1];
        int amount = Integer.valueOf(strings[2]);

        String[] lore = new String[0];

        if(strings.length == 4)
            lore = strings[3].split("%,%");

        return new CustomItem(material).name(name).amount(amount).lore(lore);
    }

    /**
     * Clona l'item e qualsiasi sua informazione
     * @return Il nuovo item clonato.
     */
    @Override
    public CustomItem clone() {
        // Only the stack is copied; lore, template and firstLore start fresh, so the clone takes
        // the stack's current lore, placeholders already filled if any were, as its template.
        return new CustomItem(this.item);
    }

    public ItemStack get() {
        return item;
    }
}
