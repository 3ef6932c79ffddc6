package com.talvira.health.mobileclinic.model;

/**
 * One specialty label of a doctor.
 */
public class DoctorAdept {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
