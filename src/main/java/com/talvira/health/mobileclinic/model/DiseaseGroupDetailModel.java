package com.talvira.health.mobileclinic.model;

/**
 * One disease group of a doctor (doctor/diseasegroup/{doctorLoginName}/groups).
 */
public class DiseaseGroupDetailModel {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
