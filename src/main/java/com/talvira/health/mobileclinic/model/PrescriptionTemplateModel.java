/*
 * Holds a template's id, name, diagnosis and drug lines as plain fields with getters and setters.
 */
package com.talvira.health.mobileclinic.model;

import java.util.List;

/**
 * A prescription template: its name, diagnosis and drug lines.
 */
public class PrescriptionTemplateModel {
    private Long id;
    private String name;
    private String diagnosis;
    /**
     * May be null; ElectronicPrescriptionActivity checks it before adding the drugs to its own
     * list.
     */
    private List<PrescriptionDrugModel> drugs;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public List<PrescriptionDrugModel> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<PrescriptionDrugModel> drugs) {
        this.drugs = drugs;
    }

}
