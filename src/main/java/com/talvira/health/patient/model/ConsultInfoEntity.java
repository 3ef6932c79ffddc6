package com.talvira.health.patient.model;

import java.io.Serializable;

/**
 * 咨询（申请）信息，doctor/consulting/listByPatient 与 doctor/consulting/followUp 返回。
 * id is the consultation (application) id and stays a String, because the detail screen reads it
 * back with getStringExtra("Id").
 */
public class ConsultInfoEntity implements Serializable {
    private String id;
    private String patientLoginName;
    private String patientName;
    private String target;//会话目标（患者登录名）
    private int status;//0 申请 1 进行中 2 已结束
    private int consultType;//0 咨询，其他 随访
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
