/*
 * Expands a fixed set of placeholders in a string, applies colour codes, and then passes the
 * string to the PlaceholderAPI plugin when EZApi reports it is in use. Player-specific tokens are
 * skipped when p is null and stay as literal text.
 */
package com.lorvorix.ultratags.hooks;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
	
	public static String Placeholder(Player p, String ph) {
		// Dates are formatted as month/day/year, for example 03/07/2024. ph must not be null,
		// because contains on null throws NullPointerException.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date();
		if(ph.contains("%date%")) ph = ph.replaceAll("%date%", dateFormat.format(date));
		if(p != null && ph.contains("%player%")) ph = ph.replaceAll("%player%", p.getName());
		if(ph.contains("%online%")) ph = ph.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		if(p != null && ph.contains("%world%")) ph = ph.replaceAll("%world%", p.getLocation().getWorld().getName());
		if(p != null && ph.contains("%health%")) ph = ph.replaceAll("%health%", String.valueOf(p.getHealth()));
		if(p != null && ph.contains("%uuid%")) ph = ph.replaceAll("%uuid%", String.valueOf(p.getUniqueId()));
		if(ph.contains("%prefix%")) ph = ph.replace("%prefix%", Utils.getPrefix());
		// Colouring runs before the external plugin, so text inserted by PlaceholderAPI does not
		// go through Utils.getColored.
		ph = Utils.getColored(ph);
		// The external plugin receives the OfflinePlayer looked up by p's UUID.
		if(p != null && EZApi.usingPlaceholderAPI()) ph = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(p.getUniqueId()), ph);
		return ph;
	}
}
