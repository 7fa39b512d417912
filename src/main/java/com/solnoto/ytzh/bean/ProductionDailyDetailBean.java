/*
 * Per-house detail row with numeric types: House_ID is a long, Days, DieNumber and Obsolete are
 * ints, and the other three measures are BigDecimal. Only the implicit no-argument constructor
 * exists, so values arrive through setters. Until then the int and long fields read 0 and the
 * BigDecimal fields read null.
 */
package com.solnoto.ytzh.bean;

import java.math.BigDecimal;

public class ProductionDailyDetailBean {
    private long House_ID;
    private String House_Name;
    private int Days;
    /**
     * BigDecimal keeps the exact decimal value it is given, including its scale, so 1.50 and 1.5
     * are held and printed differently.
     */
    private BigDecimal cunhuolv;
    private int DieNumber;
    private int Obsolete;
    private BigDecimal WaterIntake;
    private BigDecimal Weight;

    public long getHouse_ID() {
        return House_ID;
    }

    public void setHouse_ID(long house_ID) {
        House_ID = house_ID;
    }

    public String getHouse_Name() {
        return House_Name;
    }

    public void setHouse_Name(String house_Name) {
        House_Name = house_Name;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public BigDecimal getCunhuolv() {
        return cunhuolv;
    }

    public void setCunhuolv(BigDecimal cunhuolv) {
        this.cunhuolv = cunhuolv;
    }

    public int getDieNumber() {
        return DieNumber;
    }

    public void setDieNumber(int dieNumber) {
        DieNumber = dieNumber;
    }

    public int getObsolete() {
        return Obsolete;
    }

    public void setObsolete(int obsolete) {
        Obsolete = obsolete;
    }

    public BigDecimal getWaterIntake() {
        return WaterIntake;
    }

    public void setWaterIntake(BigDecimal waterIntake) {
        WaterIntake = waterIntake;
    }

    public BigDecimal getWeight() {
        return Weight;
    }

    public void setWeight(BigDecimal weight) {
        Weight = weight;
    }

    @Override
    public String toString() {
        // BigDecimal fields are appended through their own toString, so a value with a negative
        // scale prints in exponent form, for example 1E+3. A null BigDecimal prints as null.
        return "ProductionDailyDetailBean{" +
                "House_ID=" + House_ID +
                ", House_Name='" + House_Name + '\'' +
                ", Days=" + Days +
                ", cunhuolv=" + cunhuolv +
                ", DieNumber=" + DieNumber +
                ", Obsolete=" + Obsolete +
                ", WaterIntake=" + WaterIntake +
                ", Weight=" + Weight +
                '}';
    }
}
