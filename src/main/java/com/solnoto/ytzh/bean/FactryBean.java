package com.solnoto.ytzh.bean;

/**
 * A farm offered for filtering in DatanalysisSActivity: an id and name, unchecked at first.
 */
public class FactryBean extends BreedBean {
    private boolean check;

    public FactryBean(int id, String name) {
        setId(id);
        setName(name);
    }

    public boolean isCheck() {
        return check;
    }
}
