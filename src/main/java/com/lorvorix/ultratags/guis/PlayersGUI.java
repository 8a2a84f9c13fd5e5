/*
 * Paged menu with one head button per online player. Left click reapplies that player's tag
 * through UltraTags.updateTag, right click removes it through removeTag, and either click tells
 * the clicker what was done. Back opens MainGUI, and closing a dialog reopens a new PlayersGUI.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.gui.ActionType;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.gui.GUIPagination;
import com.lorvorix.ultratags.userinput.Callback;
import com.lorvorix.ultratags.x.XMaterial;
import com.nametagedit.plugin.NametagEdit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayersGUI extends GUIPagination<Player> {

	public PlayersGUI() {
		actuallyOpen();
	}

	@Override
	public String getTitle() {
		return "Online Players";
	}

	@Override
	public Button[] getButtons() {
		return new Button[0];
	}

	@Override
	public Button getButton(Player player) {
		// The prefix comes from NametagEdit only when UltraTags reports the tag as enabled;
		// otherwise the lore shows a red "None".
		final String prefix = UltraTags.getInstance().isNameTagEnabled(player) ? NametagEdit.getApi().getNametag(player).getPrefix() : "&cNone";
		// With a tag, the name is shown after its prefix; without one it is shown in white.
		final String nametag = UltraTags.getInstance().isNameTagEnabled(player) ? NametagEdit.getApi().getNametag(player).getPrefix() + player.getName() : "&f" + player.getName();
		return new Button(
				new GUIItem(XMaterial.PLAYER_HEAD).name("&9&l" + player.getName()).lore(new String[] {"&7&oLeft Click to update " + player.getName() + "'s tag.", "&7&oRight Click to remove " + player.getName() + "'s tag.", "", "&9Prefix: &7" + prefix, "&9Nametag: &7" + nametag}).setOwner(player.getName()),
				(p, a) -> {
					// Only left and right clicks act; any other click type falls through both
					// branches and does nothing.
					if (a.equals(ActionType.LEFT_CLICK)) {
						UltraTags.getInstance().updateTag(player);
						// The %player% token is filled here with the edited player's name, so the
						// message names the target rather than the clicker p.
						new Message("%prefix% &7Updated %player%'s nametag.".replace("%player%", player.getName())).sendPlayer(p, false, true, true);
					} else if (a.equals(ActionType.RIGHT_CLICK)) {
						UltraTags.getInstance().removeTag(player);
						new Message("%prefix% &7Removed %player%'s nametag.".replace("%player%", player.getName())).sendPlayer(p, false, true, true);
					}
				});
	}

	@Override
	public Player[] getObjects() {
		// Copies the players online at the moment of the call into an array.
		return Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()]);
	}

	@Override
	public Callback<Player> getBackAction() {
		return p -> {
			new MainGUI().open(p);
			return true;
		};
	}

	@Override
	public Callback<Player> getDialogClose() {
		return p -> {
			// Opens a new PlayersGUI instance rather than reusing this one.
			new PlayersGUI().open(p);
			return true;
		};
	}

	@Override
	public Button[] getOtherButtons() {
		return new Button[0];
	}
	
	@Override
	public String getColorCode() {
		return "9";
	}
	
	@Override
	public boolean hasBackButton() {
		return true;
	}
}
