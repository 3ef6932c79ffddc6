package com.talvira.health.mobileclinic.model;

import java.util.List;

/**
 * The doctor's work team with its members and practice places. Gson fills the lists as ArrayList,
 * which the tab fragments put into their arguments.
 */
public class WorkTeamModel {
    private String name;
    private String intro;
    private String picUrl;
    private List<WorkTeamDoctorModel> teamDoctorList;
    private List<MedicalInstitutionModel> institutionList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<WorkTeamDoctorModel> getTeamDoctorList() {
        return teamDoctorList;
    }

    public void setTeamDoctorList(List<WorkTeamDoctorModel> teamDoctorList) {
        this.teamDoctorList = teamDoctorList;
    }

    public List<MedicalInstitutionModel> getInstitutionList() {
        return institutionList;
    }

    public void setInstitutionList(List<MedicalInstitutionModel> institutionList) {
        this.institutionList = institutionList;
    }

}
