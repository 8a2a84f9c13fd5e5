package com.lorvorix.ultratags.system;

import com.lorvorix.ultratags.EZApi;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A named key-value file, storage/<name>.yml, that starts with the given defaults and writes every
 * change to disk.
 */
public class StorageFile {

    private String name;
    private File file;
    private FileConfiguration config;

    public StorageFile(String name, HashMap<String, String> defaults) {
        this.name = name;
        this.file = new File(EZApi.getStorageManager().getFolder(), name + ".yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            config.addDefault(entry.getKey(), entry.getValue());
        }
        // Keys already in the file keep their values; missing ones are written with the default.
        config.options().copyDefaults(true);
        save();
    }

    public String getName() {
        return name;
    }

    public String get(String key) {
        return config.getString(key);
    }

    public void set(String key, String value) {
        config.set(key, value);
        save();
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
