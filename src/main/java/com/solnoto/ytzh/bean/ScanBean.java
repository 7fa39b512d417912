/*
 * Holds one scan record made of a numeric id and eight string fields, three of which carry inline
 * notes. No constructor is declared, so objects start from the implicit no-argument constructor
 * with id 0 and all strings null. They are then filled through setters.
 */
package com.solnoto.ytzh.bean;

/**
 * There is no toString override, so printing an instance gives Object's default of class name and
 * hash code rather than field values.
 */
public class ScanBean {
    private long id;
    private String infos_carname;
    private String infos_driver;
    private String infos_phone;
    private String infos_fuhuachang;
    private String infos_leavetime; // 出发时间
    private String infos_yangzhichang; // 养殖场名称
    private String infos_daodashijian; // 到达时间
    /**
     * The time fields, this one included, are raw strings. No parsing runs here, and nothing
     * checks the order of the leave and arrival times.
     */
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfos_carname() {
        return infos_carname;
    }

    public void setInfos_carname(String infos_carname) {
        this.infos_carname = infos_carname;
    }

    public String getInfos_driver() {
        return infos_driver;
    }

    public void setInfos_driver(String infos_driver) {
        this.infos_driver = infos_driver;
    }

    public String getInfos_phone() {
        return infos_phone;
    }

    public void setInfos_phone(String infos_phone) {
        this.infos_phone = infos_phone;
    }

    public String getInfos_fuhuachang() {
        return infos_fuhuachang;
    }

    public void setInfos_fuhuachang(String infos_fuhuachang) {
        this.infos_fuhuachang = infos_fuhuachang;
    }

    public String getInfos_leavetime() {
        return infos_leavetime;
    }

    public void setInfos_leavetime(String infos_leavetime) {
        this.infos_leavetime = infos_leavetime;
    }

    public String getInfos_yangzhichang() {
        return infos_yangzhichang;
    }

    public void setInfos_yangzhichang(String infos_yangzhichang) {
        this.infos_yangzhichang = infos_yangzhichang;
    }

    public String getInfos_daodashijian() {
        return infos_daodashijian;
    }

    public void setInfos_daodashijian(String infos_daodashijian) {
        this.infos_daodashijian = infos_daodashijian;
    }
}
