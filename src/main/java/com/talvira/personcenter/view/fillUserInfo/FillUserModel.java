/*
 * Holds the identity a doctor fills in as id and name pairs for hospital, department and post,
 * plus the real name and idCard. Every field starts null and is set one at a time through its
 * setter.
 */
package com.talvira.personcenter.view.fillUserInfo;

/**
 * The identity a doctor fills in: names are shown, ids are sent.
 */
public class FillUserModel {
    private String hospitalId;
    /**
     * Each name is set independently of its id, so nothing here keeps a pair consistent; a caller
     * changing one side must change the other.
     */
    private String hospitalName;
    private String departmentId;
    private String departmentName;
    private String doctorPost;
    private String doctorPostName;
    private String realName;
    /**
     * A plain string; no format or length check happens here.
     */
    private String idCard;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorPost() {
        return doctorPost;
    }

    public void setDoctorPost(String doctorPost) {
        this.doctorPost = doctorPost;
    }

    public String getDoctorPostName() {
        return doctorPostName;
    }

    public void setDoctorPostName(String doctorPostName) {
        this.doctorPostName = doctorPostName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
