/*
 * Fills a message's placeholders for an optional player. Built-in tokens are replaced first, then
 * colors and %prefix% are handled through Utils.getColored, and the external PlaceholderAPI runs
 * last, only when EZApi reports it in use and a player is given.
 */
package com.lorvorix.api.hooks;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.api.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
	public static String Placeholder(Player player, String text) {
		// The date is taken fresh on each call and formatted as month/day/year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date();
		if (text.contains("%date%")) {
			text = text.replaceAll("%date%", dateFormat.format(date));
		}
		// Player-based tokens are skipped when player is null, so they stay in the text as
		// written.
		if (player != null)
			if (text.contains("%player%"))
				text = text.replaceAll("%player%", player.getName());
		if (text.contains("%online%"))
			text = text.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		if (player != null)
			if (text.contains("%world%"))
				text = text.replaceAll("%world%", player.getLocation().getWorld().getName());
		if (player != null)
			if (text.contains("%health%"))
				text = text.replaceAll("%health%", String.valueOf(player.getHealth()));
		if (player != null)
			if (text.contains("%uuid%"))
				text = text.replaceAll("%uuid%", String.valueOf(player.getUniqueId()));
		if (text.contains("%prefix%"))
			text = text.replace("%prefix%", Utils.getPrefix());
		text = Utils.getColored(text);
		if (EZApi.usingPlaceholderAPI() && player != null) 
			text = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(player.getUniqueId()), text);
		return text;
	}
}
