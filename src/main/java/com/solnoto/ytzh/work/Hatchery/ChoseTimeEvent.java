/*
 * Holds a start Date and an end Date set in the constructor; there are no setters that change
 * them.
 */
package com.solnoto.ytzh.work.Hatchery;

import java.util.Date;

/**
 * Event: the period picked in Chose2timePopuWindow.
 */
public class ChoseTimeEvent {
    private Date startDate;
    private Date endDate;

    /**
     * Either date may be null; neither value is checked.
     */
    public ChoseTimeEvent(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
