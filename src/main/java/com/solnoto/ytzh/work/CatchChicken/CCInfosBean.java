/*
 * Holds one catch-chicken scan record as the list screen displays it. Unset ids stay 0 and unset
 * strings stay null. Time holds a preformatted date string, not a timestamp, so it cannot be
 * sorted or compared as a time without parsing.
 */
package com.solnoto.ytzh.work.CatchChicken;

public class CCInfosBean {
    private long ID;
    private long Domain_ID;
    private String Employee_Name;
    private String BreedFactory_Name;
    private String Employee_HandPhone;
    /**
     * Display text produced by DateTimeUtil.getYMD4 in CCInfosActivity.
     */
    private String Time;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getDomain_ID() {
        return Domain_ID;
    }

    public void setDomain_ID(long domain_ID) {
        Domain_ID = domain_ID;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getBreedFactory_Name() {
        return BreedFactory_Name;
    }

    public void setBreedFactory_Name(String breedFactory_Name) {
        BreedFactory_Name = breedFactory_Name;
    }

    public String getEmployee_HandPhone() {
        return Employee_HandPhone;
    }

    public void setEmployee_HandPhone(String employee_HandPhone) {
        Employee_HandPhone = employee_HandPhone;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
