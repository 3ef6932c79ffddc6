package com.talvira.health.message.entity;

import java.io.Serializable;

/**
 * A patient of the doctor, as doctor/doctorPatient/find and the QR scan return it.
 */
public class PatientInfoEntity implements Serializable {
    private String id;
    private String patientLoginName;
    private String patientName;
    private int patientSex;
    private String patientAge;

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
}
