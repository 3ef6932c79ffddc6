/*
 * Holds one prescription's id, patient name, diagnosis, date, code URL and drug lines as plain
 * fields with getters and setters.
 */
package com.talvira.health.mobileclinic.model;

import java.util.List;

/**
 * A written prescription with its drug lines.
 */
public class PrescriptionModel {
    /**
     * The id is a boxed Long, so it is null when absent.
     */
    private Long id;
    private String patientName;
    private String diagnosis;
    private String medicalDate;
    private String codeUrl;
    /**
     * The setter stores the given list reference as it is, and the getter returns that same
     * reference; the list may be null when the data has no drug lines, so readers should check
     * before iterating.
     */
    private List<PrescriptionDrugModel> prescriptionList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getMedicalDate() {
        return medicalDate;
    }

    public void setMedicalDate(String medicalDate) {
        this.medicalDate = medicalDate;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public List<PrescriptionDrugModel> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<PrescriptionDrugModel> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

}
