/*
 * Holds one report row: five item values stored as strings, plus a numeric id and three further
 * strings. Four constructors cover different subsets of fields, and any field a constructor skips
 * stays null, or 0 for id. Every field has a setter, so values can be filled in after
 * construction.
 */
package com.solnoto.ytzh.bean;

public class ReportBean {

    /**
     * id值
     */
    private long id;
    /**
     * 日龄
     */
    private String item_dayage;
    /**
     * 死亡
     */
    private String item_death;
    /**
     * 淘汰
     */
    private String item_eliminatee;
    /**
     * 耗水量
     */
    private String item_water;
    /**
     * 耗料量
     */
    private String item_weight;
    /**
     * 栋舍
     */
    private String dongshe;
    /**
     * 成活率
     */
    private String chenghuolv;
    /**
     * 哪一段
     */
    private String biologicalAssetName;

    /**
     * The getter and setter for chenghuolv sit ahead of the constructors. The value is a plain
     * string with no numeric check.
     */
    public String getChenghuolv() {
        return chenghuolv;
    }

    public void setChenghuolv(String chenghuolv) {
        this.chenghuolv = chenghuolv;
    }

    /**
     * Sets all nine fields. chenghuolv comes just before the last argument, and both are strings,
     * so swapped arguments would compile without error.
     */
    public ReportBean(long id, String item_dayage, String item_death, String item_eliminatee, String item_water, String item_weight, String dongshe, String chenghuolv, String mbiologicalAssetName) {
        this.id = id;
        this.item_dayage = item_dayage;
        this.item_death = item_death;
        this.item_eliminatee = item_eliminatee;
        this.item_water = item_water;
        this.item_weight = item_weight;
        this.dongshe = dongshe;
        this.chenghuolv = chenghuolv;
        this.biologicalAssetName = mbiologicalAssetName;
    }

    /**
     * Same as the full constructor without its last two arguments, so chenghuolv and
     * biologicalAssetName stay null.
     */
    public ReportBean(long id, String item_dayage, String item_death, String item_eliminatee, String item_water, String item_weight, String dongshe) {
        this.id = id;
        this.item_dayage = item_dayage;
        this.item_death = item_death;
        this.item_eliminatee = item_eliminatee;
        this.item_water = item_water;
        this.item_weight = item_weight;
        this.dongshe = dongshe;
    }

    public String getDongshe() {
        return dongshe;
    }

    public void setDongshe(String dongshe) {
        this.dongshe = dongshe;
    }

    public String getBiologicalAssetName() {
        return biologicalAssetName;
    }

    public void setBiologicalAssetName(String mbiologicalAssetName) {
        this.biologicalAssetName = mbiologicalAssetName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets id and the five item strings. dongshe, chenghuolv and biologicalAssetName stay null.
     */
    public ReportBean(long id, String item_dayage, String item_death, String item_eliminatee, String item_water, String item_weight) {
        this.id = id;
        this.item_dayage = item_dayage;
        this.item_death = item_death;
        this.item_eliminatee = item_eliminatee;
        this.item_water = item_water;
        this.item_weight = item_weight;
    }

    /**
     * The only constructor without an id, so id keeps its default of 0 and the three non-item
     * strings stay null.
     */
    public ReportBean(String item_dayage, String item_death, String item_eliminatee, String item_water, String item_weight) {
        this.item_dayage = item_dayage;
        this.item_death = item_death;
        this.item_eliminatee = item_eliminatee;
        this.item_water = item_water;
        this.item_weight = item_weight;
    }

    public String getItem_dayage() {
        return item_dayage;
    }

    public void setItem_dayage(String item_dayage) {
        this.item_dayage = item_dayage;
    }

    public String getItem_death() {
        return item_death;
    }

    public void setItem_death(String item_death) {
        this.item_death = item_death;
    }

    public String getItem_eliminatee() {
        return item_eliminatee;
    }

    public void setItem_eliminatee(String item_eliminatee) {
        this.item_eliminatee = item_eliminatee;
    }

    public String getItem_water() {
        return item_water;
    }

    public void setItem_water(String item_water) {
        this.item_water = item_water;
    }

    public String getItem_weight() {
        return item_weight;
    }

    public void setItem_weight(String item_weight) {
        this.item_weight = item_weight;
    }

    @Override
    public String toString() {
        // Shows only the five item fields and leaves out id, dongshe, chenghuolv and
        // biologicalAssetName. Rows with different dongshe values but equal items therefore print
        // the same.
        return "ReportBean{" +
                "item_dayage='" + item_dayage + '\'' +
                ", item_death='" + item_death + '\'' +
                ", item_eliminatee='" + item_eliminatee + '\'' +
                ", item_water='" + item_water + '\'' +
                ", item_weight='" + item_weight + '\'' +
                '}';
    }
}
