package com.talvira.health.mobileclinic.view.recommendDoctor;

/**
 * A hospital in the hospital picker: its id as key and its name as value.
 */
public class HospitalListModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
