/*
 * Groups a course day label, a detail text and a list of symptoms into one Serializable object for
 * a topic comment.
 */
package com.talvira.health.circle.model;

import java.io.Serializable;
import java.util.List;

public class TopicCommentViewModel implements Serializable{

    private String dayNum; // 第N天, 病程天数
    private String detail; // 详情
    /**
     * Serializing this object also serializes every element, so the list's contents must be
     * serializable too.
     */
    private List<SymptomEntity> symptoms;

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public List<SymptomEntity> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomEntity> symptoms) {
        this.symptoms = symptoms;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
