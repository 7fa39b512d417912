/*
 * Holds one house's report row as strings ready for display. The two constructors serve two report
 * kinds: one fills the survival rates, the other fills egg weight, laying rate and laying
 * variation instead. Fields that a constructor skips stay null until a setter runs.
 * PoultryReportActvity builds rows with the survival-rate constructor and passes "" for missing
 * values.
 */
package com.solnoto.ytzh.work.Poultrydailyreport;

public class PoultryReportBean {
    /**
     * House id from the server row; it is the only field that is not text.
     */
    private long House_ID;
    private String House_Name;//栏舍名称
    private String Week;//周龄
    private String FemaleSiTaoNumber;//母鸡死淘数
    private String MaleSiTaoNumber;//公鸡死淘数
    private String FemaleSurvivalRate;//母鸡成活率
    private String MaleSurvivalRate;//公鸡成活率
    private String FemalePerFeedNumber;//母鸡耗料
    private String FemaleEatTime;//母鸡采食时间
    //蛋鸡 产蛋日报报表指数所需参数
    private String danzhong;//蛋重
    private String chandanlv;//产蛋率
    private String chandanfudonglv;//产蛋浮动率


    /**
     * Returns null on rows built with the survival-rate constructor, unless setDanzhong has been
     * called.
     */
    public String getDanzhong() {
        return danzhong;
    }

    public void setDanzhong(String danzhong) {
        this.danzhong = danzhong;
    }

    public String getChandanlv() {
        return chandanlv;
    }

    public void setChandanlv(String chandanlv) {
        this.chandanlv = chandanlv;
    }

    public String getChandanfudonglv() {
        return chandanfudonglv;
    }

    public void setChandanfudonglv(String chandanfudonglv) {
        this.chandanfudonglv = chandanfudonglv;
    }

    //   蛋鸡的产蛋日报
    public PoultryReportBean(long house_ID, String house_Name, String week, String femaleSiTaoNumber, String maleSiTaoNumber, String femalePerFeedNumber, String femaleEatTime, String danzhong, String chandanlv, String chandanfudonglv) {
        House_ID = house_ID;
        House_Name = house_Name;
        Week = week;
        FemaleSiTaoNumber = femaleSiTaoNumber;
        MaleSiTaoNumber = maleSiTaoNumber;
        FemalePerFeedNumber = femalePerFeedNumber;
        FemaleEatTime = femaleEatTime;
        this.danzhong = danzhong;
        this.chandanlv = chandanlv;
        this.chandanfudonglv = chandanfudonglv;
    }
//蛋鸡的繁育

    public PoultryReportBean(long house_ID, String house_Name, String week, String femaleSiTaoNumber, String maleSiTaoNumber, String femaleSurvivalRate, String maleSurvivalRate, String femalePerFeedNumber, String femaleEatTime) {
        House_ID = house_ID;
        House_Name = house_Name;
        Week = week;
        FemaleSiTaoNumber = femaleSiTaoNumber;
        MaleSiTaoNumber = maleSiTaoNumber;
        FemaleSurvivalRate = femaleSurvivalRate;
        MaleSurvivalRate = maleSurvivalRate;
        FemalePerFeedNumber = femalePerFeedNumber;
        FemaleEatTime = femaleEatTime;
    }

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

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getFemaleSiTaoNumber() {
        return FemaleSiTaoNumber;
    }

    public void setFemaleSiTaoNumber(String femaleSiTaoNumber) {
        FemaleSiTaoNumber = femaleSiTaoNumber;
    }

    public String getMaleSiTaoNumber() {
        return MaleSiTaoNumber;
    }

    public void setMaleSiTaoNumber(String maleSiTaoNumber) {
        MaleSiTaoNumber = maleSiTaoNumber;
    }

    /**
     * When set by PoultryReportActvity this holds a formatted percentage such as "98.5%", or ""
     * when the server sent no value.
     */
    public String getFemaleSurvivalRate() {
        return FemaleSurvivalRate;
    }

    public void setFemaleSurvivalRate(String femaleSurvivalRate) {
        FemaleSurvivalRate = femaleSurvivalRate;
    }

    public String getMaleSurvivalRate() {
        return MaleSurvivalRate;
    }

    public void setMaleSurvivalRate(String maleSurvivalRate) {
        MaleSurvivalRate = maleSurvivalRate;
    }

    public String getFemalePerFeedNumber() {
        return FemalePerFeedNumber;
    }

    public void setFemalePerFeedNumber(String femalePerFeedNumber) {
        FemalePerFeedNumber = femalePerFeedNumber;
    }

    /**
     * PoultryReportActvity leaves this blank when the server value was missing or zero.
     */
    public String getFemaleEatTime() {
        return FemaleEatTime;
    }

    public void setFemaleEatTime(String femaleEatTime) {
        FemaleEatTime = femaleEatTime;
    }
}
