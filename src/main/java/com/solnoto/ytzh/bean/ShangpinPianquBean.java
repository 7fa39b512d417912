/*
 * Holds one record of a numeric id and four strings. It is filled through setters after the
 * implicit no-argument constructor, and nothing is derived or checked between the fields.
 */
package com.solnoto.ytzh.bean;

public class ShangpinPianquBean {
    private long id;
    private String pianqu; // 片区
    /**
     * The three counts are strings, so no arithmetic relation between them is computed or enforced
     * here.
     */
    private String zonglan;  // 总栏
    private String cunlan;  // 存栏
    private String konglan;  // 空栏

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPianqu() {
        return pianqu;
    }

    public void setPianqu(String pianqu) {
        this.pianqu = pianqu;
    }

    public String getZonglan() {
        return zonglan;
    }

    public void setZonglan(String zonglan) {
        this.zonglan = zonglan;
    }

    public String getCunlan() {
        return cunlan;
    }

    public void setCunlan(String cunlan) {
        this.cunlan = cunlan;
    }

    public String getKonglan() {
        return konglan;
    }

    public void setKonglan(String konglan) {
        this.konglan = konglan;
    }

    @Override
    public String toString() {
        // Prints id unquoted and the four strings in single quotes, in declaration order.
        return "ShangpinPianquBean{" +
                "id=" + id +
                ", pianqu='" + pianqu + '\'' +
                ", zonglan='" + zonglan + '\'' +
                ", cunlan='" + cunlan + '\'' +
                ", konglan='" + konglan + '\'' +
                '}';
    }
}
