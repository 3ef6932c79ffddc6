/*
 * Holds one follow-up symptom as a single string.
 */
package com.talvira.health.mobileclinic.model;

/**
 * A follow-up symptom.
 */
public class SymptomEntity {
    private String followSymptom;

    public String getFollowSymptom() {
        return followSymptom;
    }

    public void setFollowSymptom(String followSymptom) {
        this.followSymptom = followSymptom;
    }
}
