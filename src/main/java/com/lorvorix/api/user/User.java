/*
 * Wraps a player and the UUID read from it when the User is built, and sends messages to that
 * player.
 */
package com.lorvorix.api.user;

import com.lorvorix.api.color.Color;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class User {
	
	private Player player;
	private UUID uuid;
	
	User(Player player) {
		this.player = player;
		uuid = player.getUniqueId();
	}
	
	
	//Getters
	public Player getPlayer() {
		return player;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
	
	//Methods
	public void sendMessage(String msg) {
		// Each line goes through Color and is sent with both flags true; the list methods send one
		// line per entry, in order.
		Color c = new Color(msg);
		c.sendPlayer(this.getPlayer(), true, true);
	}
	
	public void sendList(List<String> list) {
		for(String s : list) {
			this.sendMessage(s);
		}
	}
	
	public void sendList(String... list) {
		for(String s : list) {
			this.sendMessage(s);
		}
	}
	
}
