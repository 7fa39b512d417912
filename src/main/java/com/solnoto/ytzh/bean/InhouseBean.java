/*
 * Carries one record made of a numeric id and four string values. All five are set together by the
 * constructor and can be changed later through setters.
 */
package com.solnoto.ytzh.bean;

public class InhouseBean {
    private long id;
    private String pici;
    private String yangzhichang;
    private String riqi;
    private String zhuangtai;

    /**
     * This is the only constructor, so every instance starts with all five values given
     * explicitly. String arguments are stored as passed, null included.
     */
    public InhouseBean(long id, String pici, String yangzhichang, String riqi, String zhuangtai) {
        this.id = id;
        this.pici = pici;
        this.yangzhichang = yangzhichang;
        this.riqi = riqi;
        this.zhuangtai = zhuangtai;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getYangzhichang() {
        return yangzhichang;
    }

    public void setYangzhichang(String yangzhichang) {
        this.yangzhichang = yangzhichang;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    @Override
    public String toString() {
        // Lists the id unquoted and the four strings in single quotes, in declaration order.
        return "InhouseBean{" +
                "id=" + id +
                ", pici='" + pici + '\'' +
                ", yangzhichang='" + yangzhichang + '\'' +
                ", riqi='" + riqi + '\'' +
                ", zhuangtai='" + zhuangtai + '\'' +
                '}';
    }
}
