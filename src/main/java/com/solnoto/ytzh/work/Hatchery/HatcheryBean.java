package com.solnoto.ytzh.work.Hatchery;

import com.solnoto.ytzh.bean.BreedBean;

/**
 * A hatchery (or, in FowlActivity, an area) picked by id and shown by name.
 */
public class HatcheryBean extends BreedBean {

    public HatcheryBean(long id, String name) {
        setId(id);
        setName(name);
    }
}
