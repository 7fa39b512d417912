package com.solnoto.ytzh.bean;

/**
 * A house status count: id is the status (0 空栏, 1 育雏育成期, 2 产蛋期), number the houses in it.
 */
public class FumudaiBean {
    private int id;
    private int number;

    public FumudaiBean(int id, int number) {
        this.id = id;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }
}
