// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** plugin.yml: name, main, version, depend, softdepend and commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) {
        this((Object) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream));
    }

    private PluginDescriptionFile(Object yaml) {
        // Errors are IllegalArgumentException, not Bukkit's InvalidDescriptionException, and the
        // name pattern is not checked.
        if (!(yaml instanceof Map)) throw new IllegalArgumentException("plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) yaml;
        name = required(map, "name").replace(' ', '_');
        main = required(map, "main");
        version = required(map, "version");
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> options = new LinkedHashMap<>();
                // A command whose value is not a map gets empty options here rather than an error.
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> o : ((Map<?, ?>) e.getValue()).entrySet()) options.put(String.valueOf(o.getKey()), o.getValue());
                }
                commands.put(String.valueOf(e.getKey()), options);
            }
        }
    }

    private static String required(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value == null) throw new IllegalArgumentException(key + " is not defined in plugin.yml");
        return value.toString();
    }

    /** A single value or a list, as plugin.yml allows for lists. */
    public static List<String> list(Object value) {
        List<String> out = new ArrayList<>();
        // A lone value becomes a one-item list, where Bukkit rejects a depend that is not a list.
        if (value instanceof Collection) for (Object o : (Collection<?>) value) out.add(String.valueOf(o));
        else if (value != null) out.add(value.toString());
        return out;
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public String getFullName() { return name + " v" + version; }
    public List<String> getDepend() { return Collections.unmodifiableList(depend); }
    public List<String> getSoftDepend() { return Collections.unmodifiableList(softDepend); }
    public Map<String, Map<String, Object>> getCommands() { return Collections.unmodifiableMap(commands); }
}
