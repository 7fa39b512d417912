/*
 * Holds one yangzhichangid with its yangzhichangname and two text values, firstitem and
 * seconditem; all four are set together through the only constructor and can be changed later
 * through setters.
 */
package com.solnoto.ytzh.bean;

public class ThreeTypeBean {

    private long yangzhichangid ;
    private String yangzhichangname ;
    private String firstitem ;
    private String seconditem ;

    /**
     * With no no-argument constructor declared, every instance has to be built with all four
     * values; any String argument may be null and is stored as given.
     */
    public ThreeTypeBean(long yangzhichangid, String yangzhichangname, String firstitem, String seconditem) {
        this.yangzhichangid = yangzhichangid;
        this.yangzhichangname = yangzhichangname;
        this.firstitem = firstitem;
        this.seconditem = seconditem;
    }

    public long getYangzhichangid() {
        return yangzhichangid;
    }

    public void setYangzhichangid(long yangzhichangid) {
        this.yangzhichangid = yangzhichangid;
    }

    public String getYangzhichangname() {
        return yangzhichangname;
    }

    public void setYangzhichangname(String yangzhichangname) {
        this.yangzhichangname = yangzhichangname;
    }

    public String getFirstitem() {
        return firstitem;
    }

    public void setFirstitem(String firstitem) {
        this.firstitem = firstitem;
    }

    public String getSeconditem() {
        return seconditem;
    }

    public void setSeconditem(String seconditem) {
        this.seconditem = seconditem;
    }

    /**
     * Example: new ThreeTypeBean(5, "A", "x", null) prints ThreeTypeBean{yangzhichangid=5,
     * yangzhichangname='A', firstitem='x', seconditem='null'}.
     */
    @Override
    public String toString() {
        return "ThreeTypeBean{" +
                "yangzhichangid=" + yangzhichangid +
                ", yangzhichangname='" + yangzhichangname + '\'' +
                ", firstitem='" + firstitem + '\'' +
                ", seconditem='" + seconditem + '\'' +
                '}';
    }
}
