/*
 * Keeps one shared User per Player in a static map, creating it the first time it is looked up.
 */
package com.lorvorix.api.user;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Users {
	
	public static HashMap<Player, User> users = new HashMap<Player, User>();
	
	public static User getUser(Player player) {
		// Later calls with the same Player get back that same User.
		if(!users.containsKey(player)) {
			users.put(player, new User(player));
			return users.get(player);
		} else {
			return users.get(player);
		}
	}
	
}
