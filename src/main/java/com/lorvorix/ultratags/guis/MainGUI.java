/*
 * Top-level six-row menu with two buttons: the player head closes the viewer's inventory and opens
 * the online player list, and the anvil closes it and opens the settings menu. The window title
 * carries the plugin's version.
 */
package com.lorvorix.ultratags.guis;

import com.lorvorix.ultratags.EZApi;
import com.lorvorix.ultratags.gui.Button;
import com.lorvorix.ultratags.gui.GUI;
import com.lorvorix.ultratags.gui.GUIItem;
import com.lorvorix.ultratags.x.XMaterial;

public class MainGUI extends GUI {

	public MainGUI() {
		actuallyOpen();
	}
	
	@Override
	public String getTitle() {
		// The version is read from the plugin description each time the title is requested.
		return "UltraTags v" + EZApi.getPluginAPI().getDescription().getVersion();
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
		return new Button[] {
				new Button(new GUIItem(XMaterial.PLAYER_HEAD).name("&9&lPlayers").lore(new String[] {"&7&oClick to view & edit player's nametag."}).slots(2, 2), (p, a) -> {
					p.closeInventory();
					new PlayersGUI().open(p);
				}),
				new Button(new GUIItem(XMaterial.ANVIL).name("&9&lSettings").lore(new String[] {"&7&oClick to view & change settings."}).slots(2, 6), (p, a) -> {
					p.closeInventory();
					new SettingsGUI().open(p);
				})
			};
	}
}
