/*
 * Holds one symptom's id and three text fields with accessors, and is Serializable so it can be
 * passed as a single extra.
 */
package com.talvira.health.circle.model;

import java.io.Serializable;

/**
 * One symptom of a chief complaint: body part, symptom and the symptom that followed it.
 */
public class SymptomEntity implements Serializable {
    /**
     * Every field is a primitive or a String, so default Java serialization covers the whole
     * object.
     */
    private long id;
    private String part;
    private String symptom;
    private String followSymptom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getFollowSymptom() {
        return followSymptom;
    }

    public void setFollowSymptom(String followSymptom) {
        this.followSymptom = followSymptom;
    }
}
