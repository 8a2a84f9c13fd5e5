// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Implementations also provide a static deserialize(Map), a static valueOf(Map) or a constructor taking a Map. */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
