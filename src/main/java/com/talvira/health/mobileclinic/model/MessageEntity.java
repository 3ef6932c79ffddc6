/*
 * Holds a message type's name, content and creation time as plain strings with getters and
 * setters.
 */
package com.talvira.health.mobileclinic.model;

/**
 * One message type row from doctor/message/listTypes.
 */
public class MessageEntity {
    /**
     * createTime is kept as received and is not parsed here.
     */
    private String typeName;
    private String content;
    private String createTime;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
