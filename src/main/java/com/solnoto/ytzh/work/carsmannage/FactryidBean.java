package com.solnoto.ytzh.work.carsmannage;

/**
 * Event: the farm picked as a filter (0 = all).
 */
public class FactryidBean {
    private long id;

    public FactryidBean(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
