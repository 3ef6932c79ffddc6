package com.talvira.health.message.entity;

/**
 * The doctor's record of one patient (doctor/doctorPatient/find).
 */
public class PatientInfoEntity {
    private String id;
    private String patientLoginName;
    private String patientName;
    private int patientSex;
    private String patientAge;
    private String remark;
    private String labelNameStr;

    public String getId() {
        return id;
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getRemark() {
        return remark;
    }

    public String getLabelNameStr() {
        return labelNameStr;
    }
}
