/*
 * Creates the plugin's storage folder and keeps a registry of StorageFile objects that other code,
 * such as the language lookup, finds by case-insensitive name. init must run before addFile or
 * getFileFromName, since it creates the list both use.
 */
package com.lorvorix.ultratags.system;

import com.lorvorix.ultratags.EZApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class StorageManager {

    private File folder;
    private FileConfiguration config;

    private List<StorageFile> storageFiles;

    public void init() {
        setupDirectory();

        storageFiles = new ArrayList<>();
    }

    public void addFile(StorageFile sf) {
        storageFiles.add(sf);
    }

    private void setupDirectory() {
        folder = new File(EZApi.getPluginAPI().getDataFolder() + "/storage");
        folder.mkdir();
    }


    public StorageFile getFileFromName(String name) {
        // Returns the first registered file whose name matches ignoring case; with no match,
        // indexing the empty array throws ArrayIndexOutOfBoundsException.
        return (StorageFile) storageFiles.stream().filter(storageFile -> storageFile.getName().equalsIgnoreCase(name)).toArray()[0];
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public File getFolder() {
        return folder;
    }
}
