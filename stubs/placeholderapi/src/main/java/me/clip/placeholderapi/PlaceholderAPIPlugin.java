// Stand-in of the PlaceholderAPI plugin: only its name is needed, so that it shows as enabled.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
