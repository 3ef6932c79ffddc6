package com.talvira.health.message.entity;

/**
 * A consultation between the doctor and a patient (doctor/consulting/findApplication, agree,
 * followUp). id is the application id the consult endpoints take; target is the IM target of its
 * chat. status: 0 applied, 1 in progress, 2 closed; consultType: 0 consult, 1 follow-up.
 */
public class ConsultInfoEntity {
    private String id;
    private String patientLoginName;
    private String patientName;
    private String target;
    private int status;
    private int consultType;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
