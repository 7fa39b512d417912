/*
 * Mutable holder for one record with a name, a numeric ID, an empty flag, a contact and two
 * planned dates. It uses the implicit no-argument constructor and is filled through its setters.
 */
package com.solnoto.ytzh.bean;

public class BreedFactoryInfoBean {
    private String Name;
    private long ID;
    private boolean Empty;
    private String Contact;
    /**
     * Both planned dates are kept as raw strings. Nothing parses or checks their format here, so
     * whatever text a caller sets comes back unchanged.
     */
    private String PlanOutDate;
    private String PlanInDate;

    @Override
    public String toString() {
        return "BreedFactoryInfoBean{" +
                "Name='" + Name + '\'' +
                ", ID=" + ID +
                ", Empty=" + Empty +
                ", Contact='" + Contact + '\'' +
                ", PlanOutDate='" + PlanOutDate + '\'' +
                ", PlanInDate='" + PlanInDate + '\'' +
                '}';
    }

    public String getPlanOutDate() {
        return PlanOutDate;
    }

    public void setPlanOutDate(String planOutDate) {
        PlanOutDate = planOutDate;
    }

    public String getPlanInDate() {
        return PlanInDate;
    }

    public void setPlanInDate(String planInDate) {
        PlanInDate = planInDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * Boolean getter with the is prefix, so under JavaBean naming the property reads as empty. It
     * stays false until setEmpty is called.
     */
    public boolean isEmpty() {
        return Empty;
    }

    public void setEmpty(boolean empty) {
        Empty = empty;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
