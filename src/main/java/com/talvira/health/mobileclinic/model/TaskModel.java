/*
 * Holds a follow-up task's text, sender, time, kind and payload maps as plain fields. Whatever
 * reads it checks type to pick which map to use.
 */
package com.talvira.health.mobileclinic.model;

import java.util.Map;

/**
 * A follow-up task. type 1 opens a medical record for the patient in dataMap, type 2 opens the
 * questionnaire named in paramMap.
 */
public class TaskModel {
    private String title;
    private String content;
    private String fromName;
    private String createTime;
    /**
     * type is a primitive int, so it defaults to 0 when the data omits it, a value that matches
     * neither kind 1 nor kind 2.
     */
    private int type;
    /**
     * Values here are Objects, so readers must cast them; paramMap holds strings only.
     */
    private Map<String, Object> dataMap;
    private Map<String, String> paramMap;
    /**
     * Kept as given; nothing in this class relates it to the patient in dataMap.
     */
    private String userLoginName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

}
