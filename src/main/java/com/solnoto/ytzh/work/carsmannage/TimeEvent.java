package com.solnoto.ytzh.work.carsmannage;

/**
 * Event: the day picked as a filter, in epoch milliseconds.
 */
public class TimeEvent {
    private long time;

    public TimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
