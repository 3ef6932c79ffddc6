/*
 * Holds one of the doctor's ordinary patients as plain fields with getters and setters. Because it
 * is Serializable, the whole object can go into an Intent extra and be read back on the next
 * screen, and since every field is a String or an int, all of them serialize. No serialVersionUID
 * is declared, so Java derives one from the class's fields and methods.
 */
package com.talvira.health.patient.model;

import java.io.Serializable;

/**
 * 我的患者（普通患者），doctor/doctorPatient/list 与 doctor/doctorPatient/find 返回。
 * Passed between screens as a Serializable extra ("model").
 */
public class MyPatientEntity implements Serializable {
    private String id;
    private String patientLoginName;
    private String patientName;
    private int patientSex;//1 男
    /**
     * As an int, this is 0 when it was never set.
     */
    private int patientAge;
    private String remark;
    /**
     * Splitting on commas gives the single labels, so 高血压,糖尿病 gives two labels.
     */
    private String labelNameStr;//标签，以逗号分隔
    /**
     * Kept as text, and nothing here parses it.
     */
    private String createTime;//yyyy-MM-dd HH:mm:ss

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

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabelNameStr() {
        return labelNameStr;
    }

    public void setLabelNameStr(String labelNameStr) {
        this.labelNameStr = labelNameStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
