// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values addressed by dotted paths ("a.b.c") through nested sections. */
public interface ConfigurationSection {
    /**
     * Only these accessors exist, whereas Bukkit's interface also declares getDouble, getLong,
     * getItemStack, getIntegerList and the isString-style type checks.
     */
    Set<String> getKeys(boolean deep);
    Map<String, Object> getValues(boolean deep);
    boolean contains(String path);
    boolean isSet(String path);
    String getCurrentPath();
    String getName();
    Configuration getRoot();
    ConfigurationSection getParent();
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    ConfigurationSection createSection(String path, Map<?, ?> map);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    List<?> getList(String path);
    List<?> getList(String path, List<?> def);
    List<String> getStringList(String path);
    boolean isConfigurationSection(String path);
    ConfigurationSection getConfigurationSection(String path);
    ConfigurationSection getDefaultSection();
    void addDefault(String path, Object value);
}
