/*
 * Holds one recommended doctor's display fields, with a getter and setter for each. The
 * eight-argument constructor fills only the six text fields. loginName, bookable, consultable and
 * labels stay null until their setters run, as every field does after the no-argument constructor.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import com.talvira.common.entities.DoctorAdeptEntity;

import java.util.List;

public class RecommendDoctorModel {

    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors below.
     */
    public String mHead;
    public String mName;
    public String mTitle;
    public String mHospital;
    public String mDepartment;
    public String mSpecialty;
    public String loginName;
    /**
     * Boxed Booleans, so a flag that was never set reads as null rather than false, and unboxing
     * it in a condition throws.
     */
    public Boolean bookable;
    public Boolean consultable;

    /**
     * Stays null until setLabels is called.
     */
    public List<DoctorAdeptEntity> labels;

    public RecommendDoctorModel(String head, String name, String title, String hospital, String department, String specialty,String canBook,String canConsult) {
        mHead = head;
        mName = name;
        mTitle = title;
        mHospital = hospital;
        mDepartment = department;
        mSpecialty = specialty;
    }


    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public RecommendDoctorModel(){

    }
    public String getHead() {
        return mHead;
    }

    public void setHead(String head) {
        mHead = head;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getHospital() {
        return mHospital;
    }

    public void setHospital(String hospital) {
        mHospital = hospital;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        mDepartment = department;
    }

    public String getSpecialty() {
        return mSpecialty;
    }

    public void setSpecialty(String specialty) {
        mSpecialty = specialty;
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
