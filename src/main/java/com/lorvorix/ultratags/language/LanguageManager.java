/*
 * Scans the plugin's locales folder for files named locale_<code>.yml, wraps each as a Language
 * keyed by its code, and answers translation lookups either by code or by the code stored under
 * CurrentTranslation in the Translation storage file. init must run first: it creates the folder
 * and fills the list that every lookup indexes into. checkLanguages rereads the folder and
 * rebuilds the list.
 */
package com.lorvorix.ultratags.language;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.color.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

    private File folder;

    private List<Language> languages;

    public void init() {
        setupDirectories();

        languages = new ArrayList<>();
        setupLanguages();
    }

    public void checkLanguages() {
        setupLanguages();
    }

    public String getTranslation(String lang, String key) {
        // Takes the first language whose short code matches case-insensitively; if none matches,
        // indexing the empty array throws ArrayIndexOutOfBoundsException.
        Language l = languages.stream().filter(language -> language.getShortName().equalsIgnoreCase(lang)).toArray(Language[]::new)[0];
        return l.get(key);
    }

    public String getTranslation(String key) {
        // Relies on the StorageManager already holding a file named Translation; its
        // CurrentTranslation value picks the locale for every T.t call.
        return getTranslation(EZApi.getStorageManager().getFileFromName("Translation").get("CurrentTranslation"), key);
    }

    private void setupLanguages() {
        try {
            // Only names like locale_en.yml pass the filter; listFiles returns null when the
            // folder is missing or unreadable, which the null check below tolerates.
            File[] locales = folder.listFiles((dir, name) -> dir != null && name.matches("locale_.*\\.yml"));
            // A fresh list replaces the old one, so a rescan drops locales whose files were
            // removed.
            languages = new ArrayList<>();

            if(locales != null)
            for (File file : locales) {
                // Skips a file named exactly locale_.yml, whose code works out to the empty
                // string.
                if (getShortName(file).equalsIgnoreCase("")) {
                    continue;
                }

                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

                // Without a Name entry the file name becomes the display name and the language
                // stays unfinished, e.g. locale_de.yml gives name locale_de.yml and code de; with
                // a Name entry the language is marked finished.
                if (!config.contains("Name")) {
                    Language lang = new Language(
                        "locale_" + getShortName(file) + ".yml",
                        getShortName(file), config);

                    languages.add(lang);
                } else {
                    Language lang = new Language(config.getString("Name"), getShortName(file), config);
                    lang.setFinished(true);
                    languages.add(lang);
                }
            }

        } catch (NullPointerException ex) {
            ex.printStackTrace();
            new Message("%prefix% &cSomething went wrong while trying to setup languages. Please contact PluginDev for support.").sendConsole(false, true, false);
        }
    }

    public void setLanguage(String shortName) {
        EZApi.getStorageManager().getFileFromName("Translation").set("CurrentTranslation", shortName);
    }

    public String getLanguage() {
        return EZApi.getStorageManager().getFileFromName("Translation").get("CurrentTranslation");
    }

    private String getShortName(File file) {
        // String.replace removes every occurrence of each substring, e.g. locale_en.yml becomes
        // en.
        return file.getName().replace(".yml", "").replace("locale_", "");
    }

    private void setupDirectories() {
        // mkdir creates only this last directory and its result is ignored, so an existing folder
        // is left as it is.
        folder = new File(EZApi.getPluginAPI().getDataFolder() + "/locales");
        folder.mkdir();
    }

    public File getFolder() {
        return folder;
    }

    public List<Language> getLanguages() {
        return languages;
    }

}
