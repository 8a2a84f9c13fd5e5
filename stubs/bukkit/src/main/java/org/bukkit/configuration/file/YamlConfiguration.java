// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * YAML through SnakeYAML. Serializable objects are written as maps with a "==" key naming their
 * alias and are rebuilt from such maps on load.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * Writes no header. Bukkit puts options().header() before the dump and, on load, keeps the
     * leading comment lines as that header, while loadFromString here drops every comment.
     */
    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setIndent(2);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        String dump = new Yaml(options).dump(plain(this));
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (input != null && !(input instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        map.clear();
        if (input == null) return;
        try {
            fill(this, (Map<?, ?>) input);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Could not deserialize object", e);
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                fill(section.createSection(key), (Map<?, ?>) value);
            } else {
                section.set(key, revive(value));
            }
        }
    }

    /** Rebuilds serialized objects, innermost first. */
    private static Object revive(Object value) {
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) m.put(String.valueOf(e.getKey()), revive(e.getValue()));
            return m.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(m) : m;
        }
        if (value instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) value) l.add(revive(o));
            return l;
        }
        return value;
    }

    /** Turns sections and serializable objects into plain maps and lists for the dumper. */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) return plain(((ConfigurationSection) value).getValues(false));
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
            m.putAll((Map<String, Object>) plain(((ConfigurationSerializable) value).serialize()));
            return m;
        }
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return m;
        }
        if (value instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) value) l.add(plain(o));
            return l;
        }
        return value;
    }

    /** A missing file gives an empty configuration; other problems are logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }
}
