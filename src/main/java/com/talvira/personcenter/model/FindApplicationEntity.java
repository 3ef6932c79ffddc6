/*
 * Plain data holder for the doctor's latest verification application, filled through its
 * no-argument constructor and setters. DoctorVerifyActivity reads status to choose between the
 * waiting/refused layout and the form, and passes professionPic to that layout unsplit.
 */
package com.talvira.personcenter.model;

/**
 * The doctor's latest verification application; status 1 is waiting for review, 2 refused (result
 * holds the reason), 3 passed. professionPic lists the photo urls, comma separated.
 */
public class FindApplicationEntity {
    private String realName;
    private String doctorPost;
    private String departmentName;
    private String hospitalName;
    private String result;
    /**
     * DoctorVerifyPresenter.apply builds this as the front url, a comma, then the back url, e.g.
     * "a.jpg,b.jpg".
     */
    private String professionPic;
    /**
     * An int, so an absent status reads as 0, which DoctorVerifyActivity treats like 3 and null:
     * it shows the form.
     */
    private int status;

    public FindApplicationEntity() {
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDoctorPost() {
        return doctorPost;
    }

    public void setDoctorPost(String doctorPost) {
        this.doctorPost = doctorPost;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getProfessionPic() {
        return professionPic;
    }

    public void setProfessionPic(String professionPic) {
        this.professionPic = professionPic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
