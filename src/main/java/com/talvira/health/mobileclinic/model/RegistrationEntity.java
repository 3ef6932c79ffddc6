/*
 * Holds one registration's patient name, sex code, creation time and day as plain fields with
 * getters and setters.
 */
package com.talvira.health.mobileclinic.model;

/**
 * One registration (挂号) record: the patient, when it was made and the day it is for.
 */
public class RegistrationEntity {
    private String patientName;
    /**
     * The sex is a boxed integer code, so it is null when absent; this class gives no meaning to
     * its values.
     */
    private Integer patientSex;
    private String createTime;
    private String date;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
