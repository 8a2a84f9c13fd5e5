// Stand-in of the UltraPermissions plugin: users and their groups come from data.yml in its data
// folder, read on every lookup so that edits apply while the server runs.
package me.TechsCode.UltraPermissions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.TechsCode.UltraPermissions.storage.objects.Group;
import me.TechsCode.UltraPermissions.storage.objects.User;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraPermissions extends JavaPlugin {

    private static UltraPermissions instance;

    @Override
    public void onEnable() {
        instance = this;
        if (!new File(getDataFolder(), "data.yml").exists()) saveResource("data.yml", false);
    }

    public static UltraPermissions getAPI() {
        return instance;
    }

    public Users getUsers() {
        return new Users(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml")));
    }

    public static class Users {

        private final YamlConfiguration data;

        Users(YamlConfiguration data) {
            this.data = data;
        }

        /**
         * The user whose offline-mode UUID this is, or null.
         */
        public User uuid(UUID uuid) {
            if (data.getConfigurationSection("users") == null) return null;
            for (String name : data.getConfigurationSection("users").getKeys(false)) {
                if (UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).equals(uuid)) {
                    List<Group> groups = new ArrayList<>();
                    for (String group : data.getStringList("users." + name)) {
                        if (data.contains("groups." + group)) groups.add(new Group(data.getString("groups." + group + ".prefix", "")));
                    }
                    return new User(groups);
                }
            }
            return null;
        }
    }
}
