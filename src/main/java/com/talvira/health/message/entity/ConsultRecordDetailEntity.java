package com.talvira.health.message.entity;

/**
 * One record of a consultation (doctor/consulting/listRecords). type: 0 text, 1 picture (content
 * is its address), 2 voice (content is its length in seconds), 3 doctor card (content is its
 * JSON), 4 medical record, 5 prescription (content is its JSON).
 */
public class ConsultRecordDetailEntity {
    private String id;
    private String creator;
    private int type;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
