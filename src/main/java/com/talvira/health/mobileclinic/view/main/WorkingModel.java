/*
 * Holds one working-group name string, read and written through its getter and setter.
 */
package com.talvira.health.mobileclinic.view.main;

public class WorkingModel {
    public String mWorking;

    public String getWorking() {
        return mWorking;
    }

    public void setWorking(String working) {
        this.mWorking = working;
    }
}
