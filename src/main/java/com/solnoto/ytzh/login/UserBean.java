/*
 * LitePal-mapped row storing one name; login replaces all rows with the current username, and the
 * Me tab reads it back.
 */
package com.solnoto.ytzh.login;

import org.litepal.crud.DataSupport;

//用户保存表
public class UserBean extends DataSupport {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
