package com.solnoto.ytzh.bean;

/**
 * A car row of CarsActivity. CarsAdapter uses the id as the row id.
 */
public class CarsBean {
    private int id;
    private String carsname;
    private String time;

    public CarsBean(int id, String carsname, String time) {
        this.id = id;
        this.carsname = carsname;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getCarsname() {
        return carsname;
    }

    public String getTime() {
        return time;
    }
}
