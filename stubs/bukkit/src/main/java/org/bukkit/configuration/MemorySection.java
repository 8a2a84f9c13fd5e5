// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of a configuration: an ordered map whose section values are further MemorySections. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final MemorySection parent;
    private final String name;
    private final String fullPath;

    /** The root section; only a Configuration may be one. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Only a Configuration can be a root section");
        root = (Configuration) this;
        parent = null;
        name = "";
        fullPath = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
        this.root = parent.getRoot();
        this.fullPath = join(parent.getCurrentPath(), name);
    }

    private static String join(String base, String key) {
        return base.isEmpty() ? key : key.isEmpty() ? base : base + "." + key;
    }

    @Override public String getCurrentPath() { return fullPath; }
    @Override public String getName() { return name; }
    @Override public Configuration getRoot() { return root; }
    @Override public ConfigurationSection getParent() { return parent; }

    private Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(join(fullPath, path));
    }

    @Override
    public Object get(String path) { return get(path, getDefault(path)); }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        // The separator is always '.', unlike Bukkit, which splits paths on the root's
        // options().pathSeparator(), a setting that can be changed.
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path here is stored as an entry under the key "", whereas Bukkit rejects an
        // empty path with an IllegalArgumentException.
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path);
            else map.put(path, value);
            return;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof MemorySection)) {
            if (value == null) return;
            child = new MemorySection(this, key);
            map.put(key, child);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        // An empty path creates and stores a section under the key "", whereas Bukkit refuses to
        // create a section at an empty path and throws IllegalArgumentException.
        int dot = path.indexOf('.');
        if (dot < 0) {
            MemorySection section = new MemorySection(this, path);
            map.put(path, section);
            return section;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        MemorySection section = child instanceof MemorySection ? (MemorySection) child : (MemorySection) createSection(key);
        return section.createSection(path.substring(dot + 1));
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map) section.createSection(key, (Map<?, ?>) e.getValue());
            else section.set(key, e.getValue());
        }
        return section;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> out = new LinkedHashSet<>();
        ConfigurationSection defaults = root.options().copyDefaults() ? getDefaultSection() : null;
        if (defaults != null) out.addAll(defaults.getKeys(deep));
        collect(out, null, "", deep);
        return out;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        ConfigurationSection defaults = root.options().copyDefaults() ? getDefaultSection() : null;
        if (defaults != null) out.putAll(defaults.getValues(deep));
        collect(null, out, "", deep);
        return out;
    }

    private void collect(Set<String> keys, Map<String, Object> values, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = prefix + e.getKey();
            if (keys != null) keys.add(key);
            if (values != null) values.put(key, e.getValue());
            if (deep && e.getValue() instanceof MemorySection) ((MemorySection) e.getValue()).collect(keys, values, key + ".", true);
        }
    }

    @Override
    public boolean contains(String path) { return get(path) != null; }

    @Override
    public boolean isSet(String path) {
        return root.options().copyDefaults() ? contains(path) : get(path, null) != null;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = get(path, def);
        return value instanceof List ? (List<?>) value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(String.valueOf(o));
        }
        return out;
    }

    @Override
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    /** A default-only section is created in this configuration, as Bukkit does. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value != null) return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        return defaults != null && defaults.isConfigurationSection(fullPath) ? defaults.getConfigurationSection(fullPath) : null;
    }

    @Override
    public void addDefault(String path, Object value) { root.addDefault(join(fullPath, path), value); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
    }
}
