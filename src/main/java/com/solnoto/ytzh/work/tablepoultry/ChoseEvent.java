package com.solnoto.ytzh.work.tablepoultry;

/**
 * Sticky event: the report day picked in the calendar, in epoch milliseconds.
 */
public class ChoseEvent {
    private long time;

    public ChoseEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
