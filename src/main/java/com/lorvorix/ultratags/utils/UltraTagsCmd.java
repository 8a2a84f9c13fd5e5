/*
 * Handles the ultratags command and its ut and uts aliases: with no arguments a player holding
 * ultratags.gui gets the main GUI, reload rereads the config, and help prints the command list.
 * Permission failures send the No-Perm config message.
 */
package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.guis.MainGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UltraTagsCmd implements CommandExecutor {
	private UltraTags ultratags;
	
	public UltraTagsCmd(UltraTags ultratags) {
		this.ultratags = ultratags;
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String alias,
			final String[] args) {
		ultratags.getConfig().getString("Prefix").replace("&", "§");
		// Every & becomes § by plain replacement rather than translateAlternateColorCodes, so an &
		// that is not part of a colour code is converted too; a missing No-Perm key makes
		// getString return null and this line throw.
		final String NoPerm = ultratags.getConfig().getString("No-Perm").replace("&", "§");
		if (alias.equalsIgnoreCase("ultratags") || alias.equalsIgnoreCase("ut") || alias.equalsIgnoreCase("uts")) {
			if (args.length == 0) {
				if (sender instanceof Player) {
					final Player p = (Player) sender;
					if (p.hasPermission("ultratags.gui")) {
						MainGUI gui = new MainGUI();
						gui.open(p);
					} else {
						p.sendMessage(NoPerm);
					}
				} else {
					sender.sendMessage(Colors.col("%prefix% You cannot do this from console!"));
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (!sender.hasPermission("ultratags.reload")) {
					sender.sendMessage(NoPerm);
					return true;
				}
				ultratags.registerConfig();
				// The prefix is read again after reloadConfig so the reply shows the value now in
				// the file.
				ultratags.reloadConfig();
				final String PrefixNew = ultratags.getConfig().getString("Prefix").replace("&", "§");
				sender.sendMessage(PrefixNew + "§7Reloaded UltraTags!");
				return true;
			} else if (args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				sender.sendMessage("");
				sender.sendMessage("  §8»§l §9§lUltraTags §fCommands");
				sender.sendMessage(" ");
				sender.sendMessage("  §2[] §f= optional arguments.");
				sender.sendMessage("  §6<> §f= required arguments.");
				sender.sendMessage(" ");
				sender.sendMessage("  §9/ultratags §7- Opens the main gui!");
				sender.sendMessage("  §9/ultratags help §7- Opens this!");
				sender.sendMessage("  §9/ultratags reload §7- Reloads the plugin!");
				sender.sendMessage(" ");
				sender.sendMessage("  §8»§l §7You are running version "
						+ ultratags.getDescription().getVersion() + " §7of UltraTags!");
				sender.sendMessage("");
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				return true;
			}
		}
		// Paths that have not returned true end here, and Bukkit treats false as an unhandled
		// command.
		return false;
	}
}
