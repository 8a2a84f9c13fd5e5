package com.lorvorix.api.guifile;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.api.gui.CustomMaterial;
import com.lorvorix.api.gui.GUIItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds item definitions from GUIStyle.yml and caches built items by key. The last constructed
 * instance is what getGUIStyle returns.
 */
public class GUIStyleConfig {

    private FileConfiguration config;
    private File file;

    private HashMap<String, GUIItem> guiItemCache;
    private static GUIStyleConfig style;

    /**
     * Reloads the GUI based on all GUIStyle settings
     */
    public void reloadGUIStyle() {
        // Does nothing until one of the load methods has set both the file and the config.
        if (file != null) if (config != null) {
            reload();
        }
    }

    /**
     * Loads the default config from the default path
     */
    public void load() {
        // Unlike load(File), this does not save, so defaults added later reach disk only on the
        // next save.
        this.file = new File(EZApi.getPluginAPI().getDataFolder() + "/GUIStyle.yml");
        this.config = YamlConfiguration.loadConfiguration(this.file);
        config.options().copyDefaults(true);
    }

    /**
     * Loads the config from {@link File}
     *
     * @param file {@link File}
     */
    public void load(File file) {
        this.file = file;
        config = YamlConfiguration.loadConfiguration(this.file);
        config.options().copyDefaults(true);
        save();
    }

    /**
     * Resetting the cache makes getGUIItem rebuild items from the freshly read values.
     */
    private void reload() {
        if (!file.exists()) {
            file = new File(EZApi.getPluginAPI().getDataFolder() + "/GUIStyle.yml");
        }
        config = YamlConfiguration.loadConfiguration(file);
        config.options().copyDefaults(true);
        this.guiItemCache = new HashMap<>();
    }


    public GUIStyleConfig() {
        // The static instance always points at the most recently constructed object.
        style = this;
        this.guiItemCache = new HashMap<>();
    }

    /**
     * Clears the configuration
     */
    public void clear() {
        file.delete();
        load(); //Reload default config
    }

    /**
     * Get the GUI Style instance
     *
     * @return {@link GUIStyleConfig}
     */
    public static GUIStyleConfig getGUIStyle() {
        // Returns null if no instance has been constructed yet.
        return style;
    }

    /**
     * Registers a {@link GUIItem} to the config
     *
     * @param guiItem  {@link GUIItem}
     * @param inFolder The folder for which you want to save the GUI
     * @return Returns if the GUI was registered
     */
    public boolean register(GUIItem guiItem, String inFolder) {

        // The folder is joined as-is, so the caller supplies the trailing dot: "Shop." and "Back"
        // give "Shop.GUI.Back".
        String key = inFolder + "GUI." + guiItem.getInternalName();
        // Only getGUIItem fills the cache, so this returns false only for a key that has already
        // been read.
        if (guiItemCache.containsKey(key)) return false;

        // Because copyDefaults is on, addDefault writes a value on save only where the file has
        // none, so user edits survive.
        config.addDefault(key + ".Material", guiItem.getCustomItem().getMaterial().serialize());
        config.addDefault(key + ".Title", guiItem.getTitle());
        config.addDefault(key + ".Amount", guiItem.getCustomItem().getAmount());

        // A row or column of 0 is not written; getInt then reads the missing value back as 0.
        if (guiItem.getRow() != 0)
            config.addDefault(key + ".Row", guiItem.getRow());
        if (guiItem.getColumn() != 0)
            config.addDefault(key + ".Column", guiItem.getColumn());

        List<String> rawLore = guiItem.getCustomItem().getLore();
        List<String> coloredLore = new ArrayList<>();
        for (String line : rawLore) {
            // Both patterns target the section sign, so the file stores '&' codes instead.
            coloredLore.add(line.replaceAll("§", "&").replaceAll("\\xa7", "&"));
        }

        config.addDefault(key + ".Lore", coloredLore);

        save();
        return true;
    }

    /**
     * Get a {@link GUIItem} from the config
     *
     * @param inFolder The folder from which you want to get the GUI
     * @param name     String
     * @return {@link GUIItem}
     */
    public GUIItem getGUIItem(String inFolder, String name) {
        String key = inFolder + "GUI." + name;
        if (guiItemCache.containsKey(key))
            return guiItemCache.get(key);

        CustomMaterial customMaterial = null;
        if (config.getString(key + ".Material") != null) {
            customMaterial = CustomMaterial.deserialize(config.getString(key + ".Material"));
        }

        // A missing or unparseable material falls back to STONE.
        if (customMaterial == null)
            customMaterial = new CustomMaterial(Material.STONE);

        String title = config.getString(key + ".Title");
        int amount = config.getInt(key + ".Amount");
        int row = config.getInt(key + ".Row");
        int column = config.getInt(key + ".Column");
        List<String> lore = config.getStringList(key + ".Lore");

        // AIR is swapped for STONE but keeps its data and owner.
        if (customMaterial.getMaterial() == Material.AIR) {
            customMaterial = new CustomMaterial(Material.STONE.name(), customMaterial.getData(), customMaterial.getOwner());
        }

        GUIItem item = new GUIItem(name, customMaterial).title(title).amount(amount).slot(row, column).lore(lore);
        item.getCustomItem().showAllAttributes(false);
        // The built item is reused until reload clears the cache.
        guiItemCache.put(key, item);
        return item;
    }

    /**
     * Gets the file
     *
     * @return {@link FileConfiguration}
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Saves the config
     */
    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
