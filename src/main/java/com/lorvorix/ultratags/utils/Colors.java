/*
 * Turns message templates into Minecraft chat text: the &u and &p tokens become randomly chosen
 * formatting codes, %prefix% is filled from the plugin config, and & codes are translated to
 * section-sign codes. col() does only this, while colP() can then pass the result through
 * Placeholders.Placeholder for a named player. Both methods create fresh Random objects on each
 * call and keep no state between calls.
 */
package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.UltraTags;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Colors {

	/**
	 * Builds the same coloured text as col(), then, when playerBoolean is true, looks the player
	 * up by name with Bukkit.getPlayer and fills in player placeholders; playerBoolean is unboxed,
	 * so it must not be null.
	 */
	public static String colP(String s, Boolean playerBoolean, String player) {
		Random randRoll = new Random();
		int roll = randRoll.nextInt(1);
		// Every &u in the string gets the same code, drawn from §0 to §8 by nextInt(9); the whole
		// string is translated here too, which leaves &p in place because
		// translateAlternateColorCodes only converts & before a recognised code character.
		if (s.contains("&u")) {
			Random randColor = new Random();
			int colorCode = randColor.nextInt(9);
			s = ChatColor.translateAlternateColorCodes('&', s.replace("&u", "§" + String.valueOf(colorCode)));
		}
		if (s.contains("&p")) {
			if (roll == 1) {
				Random randColor = new Random();
				int colorCode = randColor.nextInt(9);
				s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§" + String.valueOf(colorCode)));
			} else {
				// &p takes one of ten codes chosen by a roll of 0 to 9, and every &p in the string
				// gets that one code; for example a roll of 2 replaces each &p with §c.
				Random randColor = new Random();
				int colorCode = randColor.nextInt(10);
				if (colorCode == 0) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§e"));
				} else if (colorCode == 1) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§a"));
				} else if (colorCode == 2) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§c"));
				} else if (colorCode == 3) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§k"));
				} else if (colorCode == 4) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§f"));
				} else if (colorCode == 5) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§b"));
				} else if (colorCode == 6) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§d"));
				} else if (colorCode == 7) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§m"));
				} else if (colorCode == 8) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§n"));
				} else if (colorCode == 9) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§o"));
				} else if (colorCode == 10) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§l"));
				}
			}
		}
		// The prefix goes in before translation, as in col(), and is taken literally.
		String col = ChatColor.translateAlternateColorCodes('&', s.replace("%prefix%",
				UltraTags.getInstance().getConfig().getString("Prefix")));
		// The player name is only looked up on this branch, so callers that pass false may give
		// any name, including null.
		if (playerBoolean) {
			return Placeholders.Placeholder(Bukkit.getPlayer(player), col);
		} else {
			return col;
		}
	}

	/**
	 * Replaces &u and &p as colP() does, fills %prefix% from the Prefix config value and
	 * translates & codes; for example "&p%prefix% hi" with a roll of 0 yields §e, then the
	 * translated prefix, then " hi".
	 */
	public static String col(String s) {
		Random randRoll = new Random();
		int roll = randRoll.nextInt(1);
		if (s.contains("&u")) {
			Random randColor = new Random();
			int colorCode = randColor.nextInt(9);
			s = ChatColor.translateAlternateColorCodes('&', s.replace("&u", "§" + String.valueOf(colorCode)));
		}
		if (s.contains("&p")) {
			if (roll == 1) {
				Random randColor = new Random();
				int colorCode = randColor.nextInt(9);
				s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§" + String.valueOf(colorCode)));
			} else {
				Random randColor = new Random();
				int colorCode = randColor.nextInt(10);
				if (colorCode == 0) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§e"));
				} else if (colorCode == 1) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§a"));
				} else if (colorCode == 2) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§c"));
				} else if (colorCode == 3) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§k"));
				} else if (colorCode == 4) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§f"));
				} else if (colorCode == 5) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§b"));
				} else if (colorCode == 6) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§d"));
				} else if (colorCode == 7) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§m"));
				} else if (colorCode == 8) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§n"));
				} else if (colorCode == 9) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§o"));
				} else if (colorCode == 10) {
					s = ChatColor.translateAlternateColorCodes('&', s.replace("&p", "§l"));
				}
			}
		}
		// If the Prefix key is missing, replace is handed null and throws NullPointerException.
		final String prefix = UltraTags.getInstance().getConfig().getString("Prefix");
		// The prefix is inserted before the final translation, so & codes inside the configured
		// prefix are translated as well.
		s = s.replace("%prefix%", prefix);
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
