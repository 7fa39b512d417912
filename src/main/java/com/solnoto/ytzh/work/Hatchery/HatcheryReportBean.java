/*
 * Holds one display-ready row of the hatchery report. HatcheryReportActivity has already turned
 * every value except ID into text: a date, truncated counts, and rates with a percent sign, with
 * missing values as empty strings. This lets HatcheryReportInfoAdapter put each field straight
 * into its cell. ID is the row's position in the load that built it, and the adapter uses it as
 * the item id.
 */
package com.solnoto.ytzh.work.Hatchery;

public class HatcheryReportBean {

    /**
     * Set to the row's index in its load, not to a server key; getItemId returns it.
     */
    private long ID;
    /**
     * Date text, or an empty string when the server sent none.
     */
    private String HatchIncubateDate;
    private String BreedFactory_Name;
    private String WeekAge;
    /**
     * Whole-number text, because the activity truncates any fraction before storing it.
     */
    private String HatchIncubateNumber;
    private String NumberSurvival_HatchDownTray;
    private String NumberDead_HatchDownTray;
    private String Number_HatchChickOut_Estimated;
    /**
     * Percent text such as "95.3%", already multiplied by 100.
     */
    private String SurvivalyRate;
    private String DeadRate;

    /**
     * Every field after ID is a String, so passing two arguments in the wrong order still compiles
     * and silently puts values in the wrong columns. The argument order must match the call in
     * HatcheryReportActivity.
     */
    public HatcheryReportBean(long ID, String hatchIncubateDate, String breedFactory_Name, String weekAge, String hatchIncubateNumber, String numberSurvival_HatchDownTray, String numberDead_HatchDownTray, String number_HatchChickOut_Estimated, String survivalyRate, String deadRate) {
        this.ID = ID;
        HatchIncubateDate = hatchIncubateDate;
        BreedFactory_Name = breedFactory_Name;
        WeekAge = weekAge;
        HatchIncubateNumber = hatchIncubateNumber;
        NumberSurvival_HatchDownTray = numberSurvival_HatchDownTray;
        NumberDead_HatchDownTray = numberDead_HatchDownTray;
        Number_HatchChickOut_Estimated = number_HatchChickOut_Estimated;
        SurvivalyRate = survivalyRate;
        DeadRate = deadRate;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getHatchIncubateDate() {
        return HatchIncubateDate;
    }

    public void setHatchIncubateDate(String hatchIncubateDate) {
        HatchIncubateDate = hatchIncubateDate;
    }

    public String getBreedFactory_Name() {
        return BreedFactory_Name;
    }

    public void setBreedFactory_Name(String breedFactory_Name) {
        BreedFactory_Name = breedFactory_Name;
    }

    public String getWeekAge() {
        return WeekAge;
    }

    public void setWeekAge(String weekAge) {
        WeekAge = weekAge;
    }

    public String getHatchIncubateNumber() {
        return HatchIncubateNumber;
    }

    public void setHatchIncubateNumber(String hatchIncubateNumber) {
        HatchIncubateNumber = hatchIncubateNumber;
    }

    public String getNumberSurvival_HatchDownTray() {
        return NumberSurvival_HatchDownTray;
    }

    public void setNumberSurvival_HatchDownTray(String numberSurvival_HatchDownTray) {
        NumberSurvival_HatchDownTray = numberSurvival_HatchDownTray;
    }

    public String getNumberDead_HatchDownTray() {
        return NumberDead_HatchDownTray;
    }

    public void setNumberDead_HatchDownTray(String numberDead_HatchDownTray) {
        NumberDead_HatchDownTray = numberDead_HatchDownTray;
    }

    public String getNumber_HatchChickOut_Estimated() {
        return Number_HatchChickOut_Estimated;
    }

    public void setNumber_HatchChickOut_Estimated(String number_HatchChickOut_Estimated) {
        Number_HatchChickOut_Estimated = number_HatchChickOut_Estimated;
    }

    public String getSurvivalyRate() {
        return SurvivalyRate;
    }

    public void setSurvivalyRate(String survivalyRate) {
        SurvivalyRate = survivalyRate;
    }

    public String getDeadRate() {
        return DeadRate;
    }

    public void setDeadRate(String deadRate) {
        DeadRate = deadRate;
    }

    @Override
    public String toString() {
        // Prints every field; string fields are quoted and ID is not.
        return "HatcheryReportBean{" +
                "ID=" + ID +
                ", HatchIncubateDate='" + HatchIncubateDate + '\'' +
                ", BreedFactory_Name='" + BreedFactory_Name + '\'' +
                ", WeekAge='" + WeekAge + '\'' +
                ", HatchIncubateNumber='" + HatchIncubateNumber + '\'' +
                ", NumberSurvival_HatchDownTray='" + NumberSurvival_HatchDownTray + '\'' +
                ", NumberDead_HatchDownTray='" + NumberDead_HatchDownTray + '\'' +
                ", Number_HatchChickOut_Estimated='" + Number_HatchChickOut_Estimated + '\'' +
                ", SurvivalyRate='" + SurvivalyRate + '\'' +
                ", DeadRate='" + DeadRate + '\'' +
                '}';
    }
}
