/*
 * Schedules a repeating main-thread task that, whenever the UpdateEvent setting is true, calls
 * updateTag for every online player; the first run comes after 5 * 12 = 60 ticks.
 */
package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.UltraTags;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Runnables {
	
	public static void start(JavaPlugin pl) {
		Bukkit.getScheduler().runTaskTimer(pl, () -> {
			if(UltraTags.settings.getBoolean("UpdateEvent")) {
				for(Player p : Bukkit.getOnlinePlayers()) {
					UltraTags.getInstance().updateTag(p);
				}
			}
		}, (5 * 12), 0);
	}
	

}
