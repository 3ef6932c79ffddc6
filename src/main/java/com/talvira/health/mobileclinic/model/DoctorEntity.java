/*
 * Holds one doctor's profile: hospital, department, post, photo, login name, booking and
 * consultation flags, and a list of expertise labels. Besides plain accessors, it derives a
 * one-line specialty text from the labels on demand and keeps it in a field, which
 * RecommendDoctorMapper reads.
 */
package com.talvira.health.mobileclinic.model;

import com.talvira.common.entities.DoctorAdeptEntity;

import java.util.List;

public class DoctorEntity {

    private String hospitalName;
    private String departmentName;
    /**
     * These are boxed Booleans, so each flag can be null when unset, and unboxing a null one into
     * a boolean throws.
     */
    private Boolean bookable;
    private Boolean consultable;
    private List<DoctorAdeptEntity> labels;
    private String realName;
    private String doctorPic;
    private String doctorPostName;
    private String loginName;
    /**
     * Cache for the joined label text; null means it has not been built yet or was cleared through
     * setLabelsStr.
     */
    private String labelsStr;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Boolean getBookable() {
        return bookable;
    }

    public void setBookable(Boolean bookable) {
        this.bookable = bookable;
    }

    public Boolean getConsultable() {
        return consultable;
    }

    public void setConsultable(Boolean consultable) {
        this.consultable = consultable;
    }

    public List<DoctorAdeptEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<DoctorAdeptEntity> labels) {
        this.labels = labels;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public String getDoctorPostName() {
        return doctorPostName;
    }

    public void setDoctorPostName(String doctorPostName) {
        this.doctorPostName = doctorPostName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLabelsStr() {
        // The text is built only once. After the first build, later changes to labels are not
        // reflected until setLabelsStr(null) clears the cache. With null labels and no cached
        // text, the result stays null.
        if (labelsStr == null && labels != null) {
            labelsStr = "擅长：";
            for (DoctorAdeptEntity adept : labels) {
                labelsStr += adept.getName() + "、";
            }
            // Drops the separator added after the last name, so for labels A and B the text goes
            // from the prefix plus A、B、 to the prefix plus A、B.
            if (labelsStr.length() > 1) {
                labelsStr = labelsStr.substring(0, labelsStr.length() - 1);
            }
        }
        return labelsStr;
    }

    public void setLabelsStr(String labelsStr) {
        this.labelsStr = labelsStr;
    }
}
