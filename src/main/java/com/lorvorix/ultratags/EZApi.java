/*
 * Holds one shared set of storage, language, inventory and dialog managers in static fields so
 * other classes can reach them without a plugin reference. A host plugin calls init with itself,
 * and initInv builds storage, then language, inventory, a task manager and the dialog listener,
 * all tied to that host. When EZApi is enabled as a plugin on its own, onEnable builds the
 * inventory, storage and language managers against itself and leaves the host reference null.
 * getPluginAPI, runLater and getDialogManager therefore depend on init having run.
 */
package com.lorvorix.ultratags;

import com.lorvorix.api.dialog.DialogManager;
import com.lorvorix.ultratags.events.TaskManager;
import com.lorvorix.ultratags.inv.InventoryManager;
import com.lorvorix.ultratags.language.LanguageManager;
import com.lorvorix.ultratags.system.StorageFile;
import com.lorvorix.ultratags.system.StorageManager;
import com.lorvorix.ultratags.utils.PluginCheck;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public final class EZApi extends JavaPlugin implements Listener {
	
	private static EZApi ezapi;
	private static JavaPlugin pl;
	
	private static InventoryManager invManager;
	private static LanguageManager languageManager;
	
	private static StorageManager storageManager;
	private static DialogManager dialogManager;

	@Override
	public void onEnable() {
		ezapi = this;
		// The host reference stays null here; only init sets it, and runLater schedules under
		// whatever it holds.
		pl = null;
		invManager = new InventoryManager(this);
		invManager.init();
		storageManager = new StorageManager();
		storageManager.init();
		languageManager = new LanguageManager();
		languageManager.init();
		
		new TaskManager().enable();
		
		// Registering the outgoing BungeeCord channel lets code send plugin messages on it under
		// this plugin.
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}

	@Override
	public void onDisable() {}
	
	public static StorageManager getStorageManager() {
		return storageManager;
	}
	
	public static DialogManager getDialogManager() {
		return dialogManager;
	}
	
	public static LanguageManager getLanguageManager() {
		return languageManager;
	}
	
	public static JavaPlugin getPluginAPI() {
		return pl;
	}
	
	public static EZApi getInstance() {
		return ezapi;
	}
	
	public static boolean usingPlaceholderAPI() {
		return PluginCheck.checkPlugin("PlaceholderAPI");
	}
	
	@SuppressWarnings("deprecation")
	public static boolean usingUltraPermissions() {
		return PluginCheck.checkPlugin("UltraPermissions");
	}
	
	@SuppressWarnings("deprecation")
	public static boolean usingUltraPunishments() {
		return PluginCheck.checkPlugin("UltraPunishments");
	}

	public static boolean usingVault() {
		return PluginCheck.checkPlugin("Vault");
	}
	
	/**
	 * Reads the commandMap field by name on the server's runtime class through reflection, so it
	 * works only where that class declares such a field. The command's own label is passed as the
	 * fallback prefix. Any failure is only printed, and the command then stays unregistered.
	 */
	public static void registerCommand(Command command){

        try{
            Field f = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            f.setAccessible(true);
            CommandMap commandMap = (CommandMap) f.get(Bukkit.getServer());
            commandMap.register(command.getLabel(), command);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
	
	/**
	 * The delay is in server ticks. The task is scheduled under the plugin given to init.
	 */
	public static void runLater(int delay, Runnable run) {
        Bukkit.getScheduler().runTaskLater(EZApi.getPluginAPI(), run, delay);
    }
	
	public static InventoryManager manager() {
		return invManager;
	}

	/**
	 * Needs to run, typically from the host's onEnable, before runLater or getPluginAPI are used;
	 * it replaces any managers built earlier, including those from onEnable.
	 */
	public static void init(JavaPlugin plugin) {
		pl = plugin;
		initInv();
	}

	private static void initInv() {
		// The check comes before any manager is built, so a null host fails before any static
		// field is overwritten.
		if(pl == null) throw new NullPointerException("Plugin is null.");
		
		storageManager = new StorageManager();
		storageManager.init();
		// The Translation file, with CurrentTranslation defaulting to en, is added after storage
		// starts and before LanguageManager.init runs.
		HashMap<String, String> defaults = new HashMap<>();
	    defaults.put("CurrentTranslation", "en");
	    StorageFile translation = new StorageFile("Translation", defaults);
	    storageManager.addFile(translation);
		languageManager = new LanguageManager();
		languageManager.init();
		invManager = new InventoryManager(pl);
		invManager.init();
		
		new TaskManager().enable();
		dialogManager = new DialogManager();
		// Registered under the host, so its handlers belong to the host plugin and stop with it.
		Bukkit.getPluginManager().registerEvents(dialogManager, pl);
		
		pl.getServer().getMessenger().registerOutgoingPluginChannel(pl, "BungeeCord");
	}
}
