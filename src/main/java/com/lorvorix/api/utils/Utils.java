package com.lorvorix.api.utils;

import com.lorvorix.ultratags.EZApi;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils {
	
	/**
	 * @return EZApi instance.
	 */
	public static EZApi getInstance() {
		return EZApi.getInstance();
	}
	
	/**
	 * @return the configured prefix with its color codes translated
	 */
	public static String getPrefix() {
		// The Prefix value is read from the plugin config on every call, with its '&' codes
		// translated.
		return ChatColor.translateAlternateColorCodes('&', EZApi.getPluginAPI().getConfig().getString("Prefix"));
	}
	
	/**
	 * @return String
	 * @param msg
	 * Replaces the %prefix% tag with the prefix and translates color codes
	 */
	public static String getColored(String msg) {
		if (msg == null)
			return " ";
		// This is a literal replacement, not a regex. The prefix is inserted before translation,
		// so '&' codes in the message are also translated.
		return ChatColor.translateAlternateColorCodes('&', msg.replace("%prefix%", getPrefix()));
	}
	
	/**
	 * Used for sending the console a String with
	 * the prefix & colors added.
	 * 
	 * @param msg String
	 */
	public static void sendConsole(String msg) {
		Bukkit.getServer().getConsoleSender().sendMessage(getColored(msg));
		
	}
	
	/**
	 * Used for sending the console a String with
	 * the prefix & colors added.
	 * 
	 * @param msg
	 */
	public static void sendConsole(String... msg) {
		// Each string is sent as its own console message.
		for(String m : msg)
			Bukkit.getServer().getConsoleSender().sendMessage(getColored(m));
		
	}
	
	/**
	 * Used for sending a player to another server
	 * on the proxy
	 * 
	 * @param p
	 * @param server
	 */
	public static void sendServer(Player p, String server) {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // Writes the Connect subchannel followed by the target server name. The proxy reads them
        // in this order.
        out.writeUTF("Connect");
        out.writeUTF(server);
        // The plugin must have registered the BungeeCord outgoing channel. The player must be
        // online for the message to be sent.
        p.sendPluginMessage(EZApi.getPluginAPI(), "BungeeCord", out.toByteArray());

	}
}
