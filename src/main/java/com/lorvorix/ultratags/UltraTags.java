/*
 * Sets each player's nametag prefix from their permission group. onEnable starts the shared
 * managers through EZApi.init, loads config.yml, settings.yml and messages.yml, and records
 * whether UltraPermissions, NametagEdit and PlaceholderAPI are enabled. It then tags every online
 * player. updateTag writes the first group prefix UltraPermissions reports through NametagEdit,
 * while removeTag and the quit handler clear it. The static nametagEnabled list of UUIDs records
 * who is marked as tagged and is kept in step by the tag methods. The dependency flags and
 * settings are only set in onEnable, so the tag methods rely on it having finished.
 */
package com.lorvorix.ultratags;

import com.lorvorix.ultratags.gui.GUIManager;
import com.lorvorix.ultratags.gui.Module;
import com.lorvorix.ultratags.utils.Metrics;
import com.lorvorix.ultratags.utils.Runnables;
import com.lorvorix.ultratags.utils.UltraTagsCmd;
import com.lorvorix.ultratags.utils.UltraTagsUpdater;
import com.nametagedit.plugin.NametagEdit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import me.TechsCode.UltraPermissions.UltraPermissions;
import me.TechsCode.UltraPermissions.storage.objects.Group;
import me.TechsCode.UltraPermissions.storage.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class UltraTags extends JavaPlugin implements Listener {
	
	/**
	 * These start false and are set only in onEnable; while UltraPermissions or NametagEdit is
	 * false, the tag methods do nothing beyond optional debug output.
	 */
	public static Boolean ultraPermissions = false;
	public static Boolean placeholderAPI = false;

	private static UltraTags instance;	

	public static Boolean nameTagEdit = false;
	
	/**
	 * Loaded by registerConfig; both stay null until it runs, and onJoin and updateTag read
	 * settings.
	 */
	public static FileConfiguration settings;
	public static FileConfiguration messages;
	
	public GUIManager guimanager;
	private List<Module> modules = new ArrayList<>();

	public static UltraTags getInstance() {
		return instance;
	}
	
	public void log(String message) {
		Bukkit.getConsoleSender().sendMessage(message);
	}
	
	public void registerModule(Module module) {
		modules.add(module);
	}
	
	public void onEnable() {
	
	instance = this;
	// Passing this plugin makes it the owner of the tasks, listeners and BungeeCord channel that
	// EZApi sets up.
	EZApi.init(this);
	guimanager = new GUIManager();
	Bukkit.getPluginManager().registerEvents(this, this);
	// Must run before the Prefix lookup below and before any updateTag call, because it may
	// rewrite config.yml and it loads settings.
	registerConfig();
	
	// Each & becomes the section sign Minecraft uses for colour codes, so a prefix like &8[Tags]
	// prints in colour.
	String Prefix = getConfig().getString("Prefix").replace("&", "§");
	Bukkit.getConsoleSender().sendMessage(Prefix + "&7Hello, loading plugin.".replaceAll("&", "§"));
	
	ultraPermissions = pm.isPluginEnabled("UltraPermissions");
	nameTagEdit = pm.isPluginEnabled("NametagEdit");
	placeholderAPI = pm.isPluginEnabled("PlaceholderAPI");
	
	if(!ultraPermissions) Bukkit.getConsoleSender().sendMessage(Prefix + "&cUh ok, something went wrong: You don't have UltraPermissions installed! The tags will not work!".replaceAll("&", "§"));
	if(!nameTagEdit) Bukkit.getConsoleSender().sendMessage(Prefix + "&cUh ok, something went wrong: You don't have NameTagEdit installed! The tags will not work!".replaceAll("&", "§"));
	Bukkit.getConsoleSender().sendMessage(Prefix + "&7Loaded plugin.".replaceAll("&", "§"));
	// A single & on two booleans evaluates both sides; with plain flags the result equals &&.
	if(ultraPermissions & nameTagEdit) Bukkit.getConsoleSender().sendMessage(Prefix + "&7Loaded both depends correctly! Everything should now work.".replaceAll("&", "§"));
	
	getCommand("ultratags").setExecutor(new UltraTagsCmd(this));
	
	
		// Players already online, for example after a reload, are tagged here because no join
		// event fires for them.
		for(Player p : Bukkit.getOnlinePlayers()) {
			
			updateTag(p);
			
		}
		
	// Update checks run when the key is true or missing.
	if(getConfig().getBoolean("Updates.Check", true)) {
		Bukkit.getConsoleSender().sendMessage(Prefix + "§7Checking for updates...");
		checker = new UltraTagsUpdater(this, 56677);
		if(checker.checkForUpdates() == true) {
			getServer().getConsoleSender().sendMessage(Prefix + "§7You are running version " + getDescription().getVersion() + " of UltraTags! Version " + checker.getLatestVersion() + "§7 is available at: §9https://www.spigotmc.org/resources/56677/");
		}else {
			getServer().getConsoleSender().sendMessage(Prefix + "§7No update was found, you are running the latest version!");
		}
	}
	
	Metrics metrics = new Metrics(this);
	// Each Callable reads config when metrics calls it, so the chart follows the current config
	// value rather than the one at startup.
	metrics.addCustomChart(new Metrics.SimplePie("update_check", new Callable<String>() {
		@Override
		public String call() {
			return getConfig().getString("Updates.Check");
		}
	}));
	metrics.addCustomChart(new Metrics.SimplePie("update_check_join", new Callable<String>() {
		@Override
		public String call() {
			return getConfig().getString("Updates.CheckOnJoin");
		}
	}));
	
	Runnables.start(this);
	
	}
	
	public void onDisable() {
 
	String Prefix = getConfig().getString("Prefix").replace("&", "§");
	Bukkit.getConsoleSender().sendMessage(Prefix + "&7Goodbye.".replaceAll("&", "§"));
		
	}
	
	/**
	 * As an instance field, it is initialised when the plugin object is constructed, before
	 * onEnable. That is why onEnable can use it even though it is declared further down.
	 */
	PluginManager pm = getServer().getPluginManager();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		String Prefix = getConfig().getString("Prefix").replace("&", "§");
		Player p = e.getPlayer();
		
		// The player is unmarked first, and only updateTag marks them again. With JoinEvent off, a
		// fresh join therefore leaves them out of the list.
		setNameTagEnabled(p, false);
		if(settings.getBoolean("JoinEvent") == true) {
			updateTag(p);
		}
		
		// Only players holding ultratags.update are told, and each such join starts a new update
		// check.
		if(getConfig().getBoolean("Updates.CheckOnJoin", true)) {
			if(p.hasPermission("ultratags.update")) {
				checker = new UltraTagsUpdater(this, 56677);
				if(checker.checkForUpdates() == true) {
					p.sendMessage(Prefix + " §7You are running version " + this.getDescription().getVersion() + " of UltraTags! Version " + checker.getLatestVersion() + "§7 is available at: §9https://www.spigotmc.org/resources/56677/");
				}
			}
		}
		
	}
	
	/**
	 * Every add below is guarded by contains, so each UUID appears at most once.
	 */
	public static List<UUID> nametagEnabled = new ArrayList<>();
	
	/**
	 * Starts from list membership, then downgrades to false when NametagEdit's prefix, with colour
	 * codes stripped, is empty or a single space. The list is then updated to match, so calling
	 * this can remove a player. Example: a listed player whose prefix is §7 followed by a space
	 * strips to a single space, so they are reported false and removed.
	 */
	public boolean isNameTagEnabled(Player p) {
	
		boolean isEnabled = nametagEnabled.contains(p.getUniqueId());
		
		if(ChatColor.stripColor(NametagEdit.getApi().getNametag(p).getPrefix()).equalsIgnoreCase(" ") && isEnabled) {
			isEnabled = false;
		}
		if(ChatColor.stripColor(NametagEdit.getApi().getNametag(p).getPrefix()).equalsIgnoreCase("") && isEnabled) {
			isEnabled = false;
		}		
		if(ChatColor.stripColor(NametagEdit.getApi().getNametag(p).getPrefix()).isEmpty() && isEnabled) {
			isEnabled = false;
		}
		
		if(isEnabled == true) {
			
			if(nametagEnabled.contains(p.getUniqueId()) == false) {				
				nametagEnabled.add(p.getUniqueId());				
			}
						
		}else {
			
			if(nametagEnabled.contains(p.getUniqueId()) == true) {
				nametagEnabled.remove(p.getUniqueId());
			}
			
		}
		return isEnabled;
	}
	
	/**
	 * Changes only list membership, never the visible nametag, and adding an existing UUID or
	 * removing an absent one has no effect.
	 */
	public void setNameTagEnabled(Player p, boolean bool) {
		if(bool == false) {
			if(nametagEnabled.contains(p.getUniqueId()) == true) {
				nametagEnabled.remove(p.getUniqueId());
			}
		}else {
			if(nametagEnabled.contains(p.getUniqueId()) == false) {
				nametagEnabled.add(p.getUniqueId());
			}
		}
	}
	
	/**
	 * A player with no UltraPermissions user record is left unchanged, with no debug output. The
	 * loop keeps only the first group from getGroups().get(), so that collection's order decides
	 * which prefix wins. Example: with NameColor true in settings, group prefix &c[Admin] and
	 * config NameColor &f, the tag becomes §c[Admin], a space, then §f, which colours the name
	 * that follows.
	 */
	public void updateTag(Player p) {
		String Prefix = getConfig().getString("Prefix").replace("&", "§");
		Boolean Debug = getConfig().getBoolean("Debug");
		
		if(ultraPermissions) {
		if(nameTagEdit) {
			
		    User user = UltraPermissions.getAPI().getUsers().uuid(p.getUniqueId());
			    	
		    		if(user != null) {
		    			
		    			// The space is only a placeholder; prefixSet, not this string, decides
		    			// whether a tag is written.
		    			String prefix = " ";
		    			boolean prefixSet = false;
		    			
		    			for(Group group : user.getGroups().get()) {
		    				if(!prefixSet) {
		    					prefix = group.getPrefix();
		    					prefixSet = true;
		    				}
		    			}
		    			
		    			boolean NameColor = settings.getBoolean("NameColor");
		    			String ncolor = getConfig().getString("NameColor").replace("&", "§");
						
						if(prefixSet) {
							
							if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "&7Set tag for ".replaceAll("&", "§") + p.getName() + " to " + prefix.replaceAll("&", "§") + "!");
							setNameTagEnabled(p, true);
							if(NameColor) {
								NametagEdit.getApi().setPrefix(p, prefix.replaceAll("&", "§") + " " + ncolor);	
							}else {
								NametagEdit.getApi().setPrefix(p, prefix.replaceAll("&", "§") + " ");
							}
							
						}else {
							if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "§7 " + p.getName() + " has no tag!");
							// A player with no groups is only unmarked; whatever prefix
							// NametagEdit already shows is left in place.
							setNameTagEnabled(p, false);
						}
		    			
		    		}
		    			
			
		}else {

			if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "§7NametagEdit is not enabled! Updating a player's tag won't work.");
			
		}
		}else {
			if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "§7UltraPermissions is not enabled! Updating a player's tag won't work.");
		}
	}
	
	/**
	 * Unmarks the player and then clears their NametagEdit nametag, under the same dependency
	 * flags as updateTag.
	 */
	public void removeTag(Player p) {
		String Prefix = getConfig().getString("Prefix").replace("&", "§");
		Boolean Debug = getConfig().getBoolean("Debug");
		
		if(ultraPermissions) {
		if(nameTagEdit) {
			
			if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "&7Removed ".replaceAll("&", "§") + p.getName() + " tag!");
			setNameTagEnabled(p, false);
			NametagEdit.getApi().clearNametag(p);
									
		}else {
				
			if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "§7NametagEdit is not enabled! Removing a player's tag won't work.");
				
		}
		}else {
			if(Debug) Bukkit.getConsoleSender().sendMessage(Prefix + "§7UltraPermissions is not enabled! Removing a player's tag won't work.");
		}
	}
	
	private UltraTagsUpdater checker;
	
	/**
	 * Creates config.yml from the bundled default when it is absent. When its Version key differs
	 * from the plugin version, it deletes and rewrites the file. settings.yml and messages.yml are
	 * copied only when missing, never overwritten, and are then loaded into new YamlConfiguration
	 * objects. A load error is printed, and enabling carries on.
	 */
	public void registerConfig() {
    	File config = new File(this.getDataFolder(), "config.yml");
    	String Prefix = getConfig().getString("Prefix").replace("&", "§");
    	Bukkit.getConsoleSender().sendMessage(Prefix + "§7Loading plugin.");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§7Loaded plugin.");
    	if (!config.exists()) {
    		Bukkit.getConsoleSender().sendMessage(Prefix + "§7Config file not found, creating a config file.");
        saveDefaultConfig();
    	}
    	Bukkit.getConsoleSender().sendMessage(Prefix + "§7Loaded config.");
    	// Example: plugin version 2.1 with Version 2.0 in the file triggers a reset, discarding
    	// every edit made to config.yml.
    	if(!this.getDescription().getVersion().equals(getConfig().getString("Version").replace("&", "§"))) {
	    	Bukkit.getConsoleSender().sendMessage(Prefix + "§7Config file is out of date, resetting config.");
	        config.delete();
	        saveDefaultConfig();
	        // reloadConfig is needed because getConfig had already cached the old file's contents.
	        reloadConfig();
		    Bukkit.getConsoleSender().sendMessage(Prefix + "§7Loaded config.");
    	}
    	File settings = new File(getDataFolder(), "settings.yml");
		File messages = new File(getDataFolder(), "messages.yml");
		if(!settings.exists()) {
        settings.getParentFile().mkdirs();
        saveResource("settings.yml", false);
		}
		if(!messages.exists()) {
        messages.getParentFile().mkdirs();
        saveResource("messages.yml", false);
		}
		UltraTags.messages = new YamlConfiguration();
		UltraTags.settings = new YamlConfiguration();
		try {
			UltraTags.settings.load(settings);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			UltraTags.messages.load(messages);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Clears the visible nametag when a player leaves. The UUID stays in nametagEnabled until
	 * their next join unmarks it.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		if(ultraPermissions) {
		if(nameTagEdit) {
			Player p = e.getPlayer();
			NametagEdit.getApi().clearNametag(p);
		}
		}
		
	}
	
}
