package com.lorvorix.ultratags.events;

/**
 * How often TaskManager fires an UpdateEvent; getTime() is the period in ticks.
 */
public enum UpdateTime {

    TICK(1);

    private final long time;

    UpdateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
