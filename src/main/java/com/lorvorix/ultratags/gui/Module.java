/*
 * Base for plugin parts that handle events. The constructor registers the instance as a Bukkit
 * listener, logs, registers it with the plugin, and then calls Enable for subclass setup.
 */
package com.lorvorix.ultratags.gui;

import com.lorvorix.ultratags.UltraTags;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class Module implements Listener {

	private String name;
	
	public Module(String name) {
		this.name = name;
		// Enable runs inside the superclass constructor, so a subclass field initializer would
		// overwrite anything set in Enable.
		onEnable();
	}
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, UltraTags.getInstance());
		UltraTags.getInstance().log("Module " + name + " is now loading...");
		UltraTags.getInstance().registerModule(this);
		Enable();
	}
	
	public void Enable() {
		
	}
	
	public void log(String message) {
		UltraTags.getInstance().log("[" + name + "] " + message);
	}
	
}
