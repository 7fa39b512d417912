package com.solnoto.ytzh.work.carsmannage;

/**
 * Event: the driver picked as a filter (0 = oneself).
 */
public class UseridBean {
    private long id;

    public UseridBean(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
