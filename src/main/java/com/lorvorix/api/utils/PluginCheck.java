package com.lorvorix.api.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class PluginCheck {
	
	/**
	 * Captured when the class is first initialized, so the Bukkit server must exist by then.
	 */
	public static PluginManager pm = Bukkit.getPluginManager();
	
	/**
	 * Checks if a plugin is enabled by its name.
	 * 
	 * @param plugin name of the plugin
	 */
	public static Boolean checkPlugin(String plugin) {
		return pm.isPluginEnabled(plugin);
	}
	
}
