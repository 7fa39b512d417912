package com.solnoto.ytzh.bean;

/**
 * A tile of the Work tab: its icon, its label and the id WorkFragment dispatches on.
 */
public class WorkBean {
    private int img;
    private String text;
    private int id;

    public WorkBean(int img, String text, int id) {
        this.img = img;
        this.text = text;
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
