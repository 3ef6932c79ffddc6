/*
 * Carries the queue state as plain fields with getters and setters.
 */
package com.talvira.health.mobileclinic.model;

/**
 * The doctor's current queue number: the patient being called and how many still wait.
 */
public class LineNumModel {
    /**
     * The numeric fields are boxed Integers, so each may be null when the data omits it; unboxing
     * one without a null check throws.
     */
    private Integer num;
    private String patientName;
    /**
     * The sex is kept as an integer code; this class gives no meaning to its values.
     */
    private Integer patientSex;
    private Integer patientAge;
    private Integer remainNum;
    private String patientLoginName;

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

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

    public Integer getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(Integer remainNum) {
        this.remainNum = remainNum;
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
    }

}
