/*
 * Wraps a list of strings set through the constructor or setter. The reference is stored and
 * returned as given, not copied.
 */
package com.solnoto.ytzh.index;

import java.util.List;

public class HomepageEvent {

    private List<String> homepageList;

    public HomepageEvent(List<String> homepageList) {
        this.homepageList = homepageList;
    }

    public List<String> getHomepageList() {
        return homepageList;
    }

    public void setHomepageList(List<String> homepageList) {
        this.homepageList = homepageList;
    }
}
