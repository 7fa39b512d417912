package com.solnoto.ytzh.bean;

/**
 * One entry of a choice box: the id comes from Item1 and the name from Item2. BreedAdapter shows
 * the name and reports the id as the row id.
 */
public class BreedBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
