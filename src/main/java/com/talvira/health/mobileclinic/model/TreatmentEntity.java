/*
 * Holds one queued patient's name, sex code, age and entry time as plain fields with getters and
 * setters.
 */
package com.talvira.health.mobileclinic.model;

/**
 * One patient in today's queue.
 */
public class TreatmentEntity {
    private String patientName;
    /**
     * Sex and age are boxed Integers and are null when absent; unboxing them needs a null check.
     */
    private Integer patientSex;
    private Integer patientAge;
    private String createTime;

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

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
