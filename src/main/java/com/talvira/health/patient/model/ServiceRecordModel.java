/*
 * Carries one service record entry as parsed from the server: its id, the contract id, a title,
 * body text and a creation time. All fields are plain strings with no validation.
 */
package com.talvira.health.patient.model;

/**
 * 服务流水，doctor/surecord 返回。
 */
public class ServiceRecordModel {
    private String id;
    private String contractId;
    private String title;
    private String content;
    /**
     * Kept as text, so sorting or comparing by time needs parsing with the pattern noted.
     */
    private String createTime;//yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
