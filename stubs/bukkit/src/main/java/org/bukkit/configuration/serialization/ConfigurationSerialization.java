// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration.serialization;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.inventory.ItemStack;
import standin.server.ItemMetaImpl;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> ALIASES = new ConcurrentHashMap<>();

    static {
        registerClass(ItemStack.class, ItemStack.class.getName());
        registerClass(ItemMetaImpl.class, "ItemMeta");
    }

    protected ConfigurationSerialization() {}

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        ALIASES.put(alias, clazz);
    }

    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        return ALIASES.get(alias);
    }

    /** The alias of the class or of its nearest registered superclass, else the class name. */
    public static String getAlias(Class<?> clazz) {
        // Looks only at registered aliases and walks up the superclasses. Bukkit instead reads
        // @DelegateDeserialization and @SerializableAs on the class, ignores the registry and
        // otherwise uses the class name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Map.Entry<String, Class<? extends ConfigurationSerializable>> e : ALIASES.entrySet()) {
                if (e.getValue() == c) return e.getKey();
            }
        }
        return clazz.getName();
    }

    /** Uses the "==" entry to pick the class. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        if (!(alias instanceof String)) throw new IllegalArgumentException("No '" + SERIALIZED_TYPE_KEY + "' alias in " + args);
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias((String) alias);
        if (clazz == null) {
            try {
                clazz = Class.forName((String) alias).asSubclass(ConfigurationSerializable.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
            }
        }
        return deserializeObject(args, clazz);
    }

    /**
     * A failing deserialize, valueOf or constructor throws IllegalArgumentException here, where
     * Bukkit logs the error and returns null.
     */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args, Class<? extends ConfigurationSerializable> clazz) {
        try {
            for (String name : new String[] {"deserialize", "valueOf"}) {
                try {
                    Method m = clazz.getMethod(name, Map.class);
                    if (Modifier.isStatic(m.getModifiers()) && ConfigurationSerializable.class.isAssignableFrom(m.getReturnType())) {
                        return (ConfigurationSerializable) m.invoke(null, args);
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
            Constructor<? extends ConfigurationSerializable> c = clazz.getConstructor(Map.class);
            return c.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e);
        }
    }
}
