/*
 * Holds one row of readings for a house, identified by houseid and housename, plus eleven further
 * text values from siwang through fuya. Extending LitePal's DataSupport gives each instance the
 * library's persistence methods, such as save(), and LitePal maps the fields to table columns. All
 * eleven readings are Strings, so they are stored and returned as text with no numeric checks.
 */
package com.solnoto.ytzh.bean;

import org.litepal.crud.DataSupport;

public class WriteBean extends DataSupport {

    /**
     * Defaults to 0 until setHouseid is called; as a long it cannot be null, unlike every other
     * field here.
     */
    private long houseid;

    private String housename;

    private String siwang;

    private String taotai;

    private String yinshuiliang;

    private String tizhong;

    private String zuidiwendu;

    private String zuigaowendu;

    private String zuidishidu;

    private String zuigaoshidu;

    private String zuixiaotongfeng;

    private String zuidatongfeng;

    /**
     * Every field has a matching getter, setter and toString entry; a new field needs all three to
     * keep that pattern, and under LitePal it also changes the mapped columns.
     */
    private String fuya ;

    public long getHouseid() {
        return houseid;
    }

    public String getHousename() {
        return housename;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    /**
     * The houseid setter sits after the housename pair, apart from its getter at the top of the
     * accessor list.
     */
    public void setHouseid(long houseid) {
        this.houseid = houseid;
    }

    public String getSiwang() {
        return siwang;
    }

    /**
     * Setters store the String exactly as passed, null included, with no trimming or numeric
     * check.
     */
    public void setSiwang(String siwang) {
        this.siwang = siwang;
    }

    public String getTaotai() {
        return taotai;
    }

    public void setTaotai(String taotai) {
        this.taotai = taotai;
    }

    public String getYinshuiliang() {
        return yinshuiliang;
    }

    public void setYinshuiliang(String yinshuiliang) {
        this.yinshuiliang = yinshuiliang;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getZuidiwendu() {
        return zuidiwendu;
    }

    public void setZuidiwendu(String zuidiwendu) {
        this.zuidiwendu = zuidiwendu;
    }

    public String getZuigaowendu() {
        return zuigaowendu;
    }

    public void setZuigaowendu(String zuigaowendu) {
        this.zuigaowendu = zuigaowendu;
    }

    public String getZuidishidu() {
        return zuidishidu;
    }

    public void setZuidishidu(String zuidishidu) {
        this.zuidishidu = zuidishidu;
    }

    public String getZuigaoshidu() {
        return zuigaoshidu;
    }

    public void setZuigaoshidu(String zuigaoshidu) {
        this.zuigaoshidu = zuigaoshidu;
    }

    public String getZuixiaotongfeng() {
        return zuixiaotongfeng;
    }

    public void setZuixiaotongfeng(String zuixiaotongfeng) {
        this.zuixiaotongfeng = zuixiaotongfeng;
    }

    public String getZuidatongfeng() {
        return zuidatongfeng;
    }

    public void setZuidatongfeng(String zuidatongfeng) {
        this.zuidatongfeng = zuidatongfeng;
    }

    public String getFuya() {
        return fuya;
    }

    public void setFuya(String fuya) {
        this.fuya = fuya;
    }

    /**
     * Quotes every String field, so an unset reading prints as siwang='null', while houseid prints
     * unquoted, for example houseid=0 before it is set.
     */
    @Override
    public String toString() {
        return "WriteBean{" +
                "houseid=" + houseid +
                ", housename='" + housename + '\'' +
                ", siwang='" + siwang + '\'' +
                ", taotai='" + taotai + '\'' +
                ", yinshuiliang='" + yinshuiliang + '\'' +
                ", tizhong='" + tizhong + '\'' +
                ", zuidiwendu='" + zuidiwendu + '\'' +
                ", zuigaowendu='" + zuigaowendu + '\'' +
                ", zuidishidu='" + zuidishidu + '\'' +
                ", zuigaoshidu='" + zuigaoshidu + '\'' +
                ", zuixiaotongfeng='" + zuixiaotongfeng + '\'' +
                ", zuidatongfeng='" + zuidatongfeng + '\'' +
                ", fuya='" + fuya + '\'' +
                '}';
    }
}
