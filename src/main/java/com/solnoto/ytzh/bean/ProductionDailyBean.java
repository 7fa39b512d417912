/*
 * Holds one record with a numeric id, three strings and a fifth string, shenghezhuangtai. There
 * are two constructors. The shorter one leaves shenghezhuangtai null until setShenghezhuangtai is
 * called.
 */
package com.solnoto.ytzh.bean;

public class ProductionDailyBean {
    private long id;
    private String productionbatch;
    private String productionaddrs;
    private String ptime;
    private String shenghezhuangtai;

    public String getShenghezhuangtai() {
        return shenghezhuangtai;
    }

    public void setShenghezhuangtai(String shenghezhuangtai) {
        this.shenghezhuangtai = shenghezhuangtai;
    }

    /**
     * Full constructor that sets all five fields in declaration order.
     */
    public ProductionDailyBean(long id, String productionbatch, String productionaddrs, String ptime, String shenghezhuangtai) {
        this.id = id;
        this.productionbatch = productionbatch;
        this.productionaddrs = productionaddrs;
        this.ptime = ptime;
        this.shenghezhuangtai = shenghezhuangtai;
    }

    /**
     * Omits shenghezhuangtai, which therefore stays null. For objects built this way,
     * getShenghezhuangtai returns null unless a setter call follows.
     */
    public ProductionDailyBean(long id, String productionbatch, String productionaddrs, String ptime) {
        this.id = id;
        this.productionbatch = productionbatch;
        this.productionaddrs = productionaddrs;
        this.ptime = ptime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProductionbatch() {
        return productionbatch;
    }

    public void setProductionbatch(String productionbatch) {
        this.productionbatch = productionbatch;
    }

    public String getProductionaddrs() {
        return productionaddrs;
    }

    public void setProductionaddrs(String productionaddrs) {
        this.productionaddrs = productionaddrs;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    @Override
    public String toString() {
        // Prints id and the three other strings but not shenghezhuangtai, so two objects that
        // differ only in that field produce the same text.
        return "ProductionDailyBean{" +
                "id=" + id +
                ", productionbatch='" + productionbatch + '\'' +
                ", productionaddrs='" + productionaddrs + '\'' +
                ", ptime='" + ptime + '\'' +
                '}';
    }
}
