/*
 * Holds the filters for a doctor search: free text, plus a hospital and a label, each kept as
 * display text with a separate id. The fields are public and are also exposed through getters and
 * setters.
 */
package com.talvira.health.message.model;

public class RecommendDoctorViewModel {
    public String searchText;
    /**
     * Starts as the text for "all hospitals" while searchHospitalId stays null, so a fresh model
     * has display text but no hospital id.
     */
    public String searchHospital="全部医院";
    public String searchHospitalId;
    /**
     * Starts as the text for "any label" while searchLabelId stays null.
     */
    public String searchLabel="不限标签";
    public String searchLabelId;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchHospital() {
        return searchHospital;
    }

    public void setSearchHospital(String searchHospital) {
        this.searchHospital = searchHospital;
    }

    public String getSearchHospitalId() {
        return searchHospitalId;
    }

    public void setSearchHospitalId(String searchHospitalId) {
        this.searchHospitalId = searchHospitalId;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public void setSearchLabel(String searchLabel) {
        this.searchLabel = searchLabel;
    }

    public String getSearchLabelId() {
        return searchLabelId;
    }

    public void setSearchLabelId(String searchLabelId) {
        this.searchLabelId = searchLabelId;
    }
}
