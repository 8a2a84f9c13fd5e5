/*
 * Starts one repeating sync task per UpdateTime value. Each task fires an UpdateEvent carrying
 * that value, starting at once and repeating every getTime() ticks.
 */
package com.lorvorix.ultratags.events;

import com.lorvorix.ultratags.EZApi;

import org.bukkit.Bukkit;

public class TaskManager {

    /**
     * Static, so after the first enable, later calls on any instance schedule nothing.
     */
    private static boolean enabled = false;

    public void enable(){
        if (enabled){
            return;
        }
        enabled = true;
        for (UpdateTime updateTime : UpdateTime.values()){
            Bukkit.getScheduler().scheduleSyncRepeatingTask(EZApi.getPluginAPI(), () ->
                    Bukkit.getPluginManager().callEvent(new UpdateEvent(updateTime)), 0, updateTime.getTime());
        }
    }
}
