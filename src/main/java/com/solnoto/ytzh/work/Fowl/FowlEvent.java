package com.solnoto.ytzh.work.Fowl;

/**
 * Sticky event: the id of the area picked in FowlActivity.
 */
public class FowlEvent {
    private long id;

    public FowlEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
