package com.solnoto.ytzh.bean;

/**
 * Gson target of a push message's extra JSON {"TimeStamp": epoch milliseconds as text,
 * "Category": message type}. The field names are the JSON keys.
 */
public class ReceiverNewsBean {
    private String TimeStamp;
    private String Category;

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getCategory() {
        return Category;
    }
}
