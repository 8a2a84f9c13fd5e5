/*
 * Six-row settings menu with three paper toggles for the JoinEvent, NameColor and UpdateEvent
 * booleans in UltraTags.settings. Each click flips its flag, writes the whole configuration to
 * settings.yml in the plugin data folder, and then tells the clicker the new state. Back returns
 * to MainGUI.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.UltraTags;
import com.lorvorix.ultratags.color.Message;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.userinput.Callback;
import com.lorvorix.ultratags.x.XMaterial;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;

public class SettingsGUI extends GUI {

	public SettingsGUI() {
		actuallyOpen();
	}
	
	@Override
	public boolean hasBackButton() {
		return true;
	}
	
	@Override
	public Callback<Player> getBackAction(){
		return p -> {
			new MainGUI().open(p);
			return true;
		};
	}
	
	@Override
	public String getTitle() {
		return "Settings";
	}
	
	@Override
	public int getRows() {
		return 6;
	}
	
	@Override
	public String getColorCode() {
		return "9";
	}
	
	@Override
	public Button[] getButtons() {
		// These status labels are read once, when the buttons are built, so the lore of an already
		// open menu keeps showing the state from that moment after a click.
		final String joinEvent = UltraTags.settings.getBoolean("JoinEvent") ? "&aEnabled" : "&cDisabled";
		final String nameColor = UltraTags.settings.getBoolean("NameColor") ? "&aEnabled" : "&cDisabled";
		final String updateEvent = UltraTags.settings.getBoolean("UpdateEvent") ? "&aEnabled" : "&cDisabled";
		return new Button[] {
				new Button(new GUIItem(XMaterial.PAPER).name("&9&lJoin Event").lore(new String[] {"&7&oClick to toggle the join event.", "", "&7" + joinEvent}).slots(0, 0), (p, a) -> {
					// Bukkit's getBoolean returns false for a missing key, so the first click on
					// an absent flag stores true.
					UltraTags.settings.set("JoinEvent", !UltraTags.settings.getBoolean("JoinEvent"));
					try {
						// If saving fails, the stack trace is printed, but the in-memory value
						// stays flipped and the message below still reports it.
						UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The state is read back after the toggle, so a flag that was false produces
					// "Enabled".
					new Message("%prefix% " + (UltraTags.settings.getBoolean("JoinEvent") ? "&aEnabled" : "&cDisabled") + "&7 the join event.").sendPlayer(p, false, true, true);
			}),
				new Button(new GUIItem(XMaterial.PAPER).name("&9&lCustom Name Color").lore(new String[] {"&7&oClick to toggle the custom name color.", "", "&7" + nameColor}).slots(0, 1), (p, a) -> {
					UltraTags.settings.set("NameColor", !UltraTags.settings.getBoolean("NameColor"));
					try {
						UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					new Message("%prefix% " + (UltraTags.settings.getBoolean("NameColor") ? "&aEnabled" : "&cDisabled") + "&7 the custom name color.").sendPlayer(p, false, true, true);
			}),
				new Button(new GUIItem(XMaterial.PAPER).name("&9&lUpdate Event").lore(new String[] {"&7&oClick to toggle the update event.", "", "&7" + updateEvent}).slots(0, 2), (p, a) -> {
					UltraTags.settings.set("UpdateEvent", !UltraTags.settings.getBoolean("UpdateEvent"));
					try {
						UltraTags.settings.save(new File(UltraTags.getInstance().getDataFolder(), "settings.yml"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					new Message("%prefix% " + (UltraTags.settings.getBoolean("UpdateEvent") ? "&aEnabled" : "&cDisabled") + "&7 updating nametags.").sendPlayer(p, false, true, true);
				})
			};
	}
}
