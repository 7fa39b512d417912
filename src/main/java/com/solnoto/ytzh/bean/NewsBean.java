/*
 * A pushed message saved as a LitePal row. It holds the address, title, text, time and type of the
 * message, and red marks whether it is still unread.
 */
package com.solnoto.ytzh.bean;

import org.litepal.crud.DataSupport;

/**
 * A pushed message stored by LitePal. red is 1 while unread and 0 once its type was opened.
 */
public class NewsBean extends DataSupport {
    /**
     * Only a getter exists, so the id is never set from this class.
     */
    private long id;
    private String url;
    private String title;
    private String content;
    private String time;
    private String type;
    /**
     * Starts at 0 when no setter is called, which reads the same as "read".
     */
    private int red;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }
}
