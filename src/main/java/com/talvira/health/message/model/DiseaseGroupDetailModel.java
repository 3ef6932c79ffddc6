/*
 * Read-only holder of a disease group's id, name and disease name; the class itself never assigns
 * them, so they start as null.
 */
package com.talvira.health.message.model;

/**
 * A disease group as doctor/diseasegroup/detail returns it.
 */
public class DiseaseGroupDetailModel {
    private String id;
    private String name;
    private String diseaseName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
