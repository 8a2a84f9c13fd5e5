/*
 * Carries the UpdateTime of one periodic tick to Bukkit listeners; the single static HandlerList,
 * returned by both getHandlers and getHandlerList, is the list Bukkit uses to register and call
 * them.
 */
package com.lorvorix.ultratags.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by TaskManager once per period of its UpdateTime.
 */
public class UpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final UpdateTime updateTime;

    public UpdateEvent(UpdateTime updateTime) {
        this.updateTime = updateTime;
    }

    public UpdateTime getUpdateTime() {
        return updateTime;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
