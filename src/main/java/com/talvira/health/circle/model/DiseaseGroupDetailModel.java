/*
 * Holds a group's descriptive fields, three counters and its leader as a UserEntity, each with a
 * getter and setter and no other logic.
 */
package com.talvira.health.circle.model;

import com.talvira.common.entities.UserEntity;

/**
 * A disease group with its counters and its leader. The lists of groups on the circle page and
 * on a doctor's homepage fill the same fields.
 */
public class DiseaseGroupDetailModel {
    /**
     * id is a boxed Long and may be null, unlike the primitive id of DiseaseGroupModel, so check
     * it before unboxing.
     */
    private Long id;
    private String name;
    private String diseaseName;
    private String description;
    private String picUrl;
    /**
     * The counters are primitive ints and read as 0 when unset.
     */
    private int userCount;
    private int caseCount;
    private int sharedCount;
    /**
     * May be null until set; getLeader hands back the same reference that was stored.
     */
    private UserEntity leader;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public UserEntity getLeader() {
        return leader;
    }

    public void setLeader(UserEntity leader) {
        this.leader = leader;
    }
}
