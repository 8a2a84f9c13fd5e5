/*
 * Reports whether a named plugin is enabled, using the plugin manager fetched once when the class
 * loads.
 */
package com.lorvorix.ultratags.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class PluginCheck{
	public static PluginManager pm = Bukkit.getPluginManager();
	
	public static Boolean checkPlugin(String plugin) {
		return pm.isPluginEnabled(plugin);
	}
}
