/*
 * Holds one locale's display name, short code and loaded YAML, and looks up message strings by
 * key; the finished flag starts false and is only changed through setFinished.
 */
package com.lorvorix.ultratags.language;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {

    private String name;
    private String shortName;
    private FileConfiguration config;

    private boolean finished;

    public Language(String name, String shortName, FileConfiguration config) {
        this.name = name;
        this.shortName = shortName;
        this.config = config;
        finished = false;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String get(String key) {
        // An absent key yields an empty string rather than null, so callers can split or
        // concatenate the result directly.
        if (!config.contains(key))
            return "";
        return config.getString(key);
    }

}
