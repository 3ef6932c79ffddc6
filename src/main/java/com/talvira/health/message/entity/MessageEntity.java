package com.talvira.health.message.entity;

/**
 * A system message, or in the type list one row per type (doctor/message/listTypes): the type,
 * its name, the latest content and time, and how many of that type are unread.
 */
public class MessageEntity {
    private int type;
    private String typeName;
    private String content;
    private String createTime;
    private Integer notRead;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public Integer getNotRead() {
        return notRead;
    }

    public void setNotRead(Integer notRead) {
        this.notRead = notRead;
    }
}
