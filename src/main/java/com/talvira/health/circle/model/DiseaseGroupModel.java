/*
 * Holds a searched group's id, name, description, picture and two counters as plain fields with
 * accessors.
 */
package com.talvira.health.circle.model;

/**
 * A disease group as listed by the group search.
 */
public class DiseaseGroupModel {
    /**
     * A primitive long, so a missing id reads as 0, whereas the detail model uses a nullable Long.
     */
    private long id;
    private String name;
    private String description;
    private String picUrl;
    /**
     * The counters read as 0 when unset.
     */
    private int caseCount;
    private int userCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
