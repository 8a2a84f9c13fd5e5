/*
 * Replaces a fixed set of %name% placeholders with the current date and the given player's
 * details, then hands the text to PlaceholderAPI when UltraTags.placeholderAPI is set.
 */
package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.color.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Placeholders implements Listener {
	public static String Placeholder(Player p, String ph) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date();

		// Each token is checked before replacing; replaceAll treats the token as a regex, which
		// matches literally because % has no special meaning, so for example %online% with three
		// players online becomes 3.
		if(ph.contains("%date%")) ph = ph.replaceAll("%date%", dateFormat.format(date));
		if(ph.contains("%player%")) ph = ph.replaceAll("%player%", p.getName());
		if(ph.contains("%online%")) ph = ph.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		if(ph.contains("%world%")) ph = ph.replaceAll("%world%", p.getLocation().getWorld().getName());
		if(ph.contains("%health%")) ph = ph.replaceAll("%health%", String.valueOf(p.getHealth()));
		if(ph.contains("%uuid%")) ph = ph.replaceAll("%uuid%", String.valueOf(p.getUniqueId()));
		if(ph.contains("%prefix%")) ph = ph.replace("%prefix%", new Message("%prefix%").getColored());
	
		if(UltraTags.placeholderAPI) ph = PlaceholderAPI.setPlaceholders(p, ph);
		
		return ph;
	}
}
