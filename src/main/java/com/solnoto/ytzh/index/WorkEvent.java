package com.solnoto.ytzh.index;

import java.util.List;

/**
 * Carries the Work function codes of the user's schema; the reference is stored as given, not
 * copied.
 */
public class WorkEvent {

    private List<String> workList;

    public WorkEvent(List<String> workList) {
        this.workList = workList;
    }

    public List<String> getWorkList() {
        return workList;
    }
}
