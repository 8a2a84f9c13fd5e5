// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);
    Configuration getDefaults();
    ConfigurationOptions options();
}
