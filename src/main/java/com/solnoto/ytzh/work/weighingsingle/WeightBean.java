/*
 * Holds one weighing record as listed on screen: its record ID, breed factory name, car name and
 * trip count. WeightListActivity builds one per returned row, and WeightlistAdapter reads them to
 * fill list items and item IDs.
 */
package com.solnoto.ytzh.work.weighingsingle;

public class WeightBean {
    private  long ID;
    private String BreedFactory_Name;
    private String Car_Name;
    /**
     * WeightListActivity stores -1 here when the server row has no CarNumber, and the car name and
     * factory name become empty strings when they are absent.
     */
    private  int CarNumber;

    public WeightBean(long ID, String breedFactory_Name, String car_Name, int carNumber) {
        this.ID = ID;
        BreedFactory_Name = breedFactory_Name;
        Car_Name = car_Name;
        CarNumber = carNumber;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getBreedFactory_Name() {
        return BreedFactory_Name;
    }

    public void setBreedFactory_Name(String breedFactory_Name) {
        BreedFactory_Name = breedFactory_Name;
    }

    public String getCar_Name() {
        return Car_Name;
    }

    public void setCar_Name(String car_Name) {
        Car_Name = car_Name;
    }

    public int getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(int carNumber) {
        CarNumber = carNumber;
    }

    @Override
    public String toString() {
        return "WeightBean{" +
                "ID=" + ID +
                ", BreedFactory_Name='" + BreedFactory_Name + '\'' +
                ", Car_Name='" + Car_Name + '\'' +
                ", CarNumber=" + CarNumber +
                '}';
    }
}
