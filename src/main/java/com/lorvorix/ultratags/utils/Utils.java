package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.EZApi;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils {

	public static EZApi getInstance() {
		return EZApi.getInstance();
	}

	/**
	 * Get prefix
	 * 
	 * @return prefix
	 */
	public static String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&', EZApi.getPluginAPI().getConfig().getString("Prefix"));
	}

	/**
	 * Get string colored
	 * 
	 * @param msg - input string
	 * @return colored string, or a single space if the input is null
	 */
	public static String getColored(String msg) {
		if (msg == null)
			return " ";
		// The prefix goes in before translation, so its "&" codes are translated too. replace()
		// takes it literally, unlike a regex replace.
		return ChatColor.translateAlternateColorCodes('&', msg.replace("%prefix%", getPrefix()));
	}

	/**
	 * Send Console Message
	 * 
	 * @param msg - message to send
	 */
	public static void sendConsole(String msg) {
		// A call with one string binds to this overload, not the varargs one.
		Bukkit.getServer().getConsoleSender().sendMessage(getColored(msg));
	}

	/**
	 * Send Console Message
	 * 
	 * @param msg - messages to send
	 */
	public static void sendConsole(String... msg) {
		for (String m : msg) {
			Bukkit.getServer().getConsoleSender().sendMessage(getColored(m));
		}
	}

	/**
	 * Send Player To Server
	 * 
	 * @param p      - Player to send
	 * @param server - Server Name
	 */
	public static void sendServer(Player p, String server) {
		final ByteArrayDataOutput out = ByteStreams.newDataOutput();
		// Sent over the player's connection to the proxy, which moves the player to the named
		// server.
		out.writeUTF("Connect");
		out.writeUTF(server);
		p.sendPluginMessage(EZApi.getPluginAPI(), "BungeeCord", out.toByteArray());
	}

}
