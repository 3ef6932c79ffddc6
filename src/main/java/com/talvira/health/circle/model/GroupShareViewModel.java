/*
 * Holds one shared case: its creator and creation time, description, three counters, a collect
 * flag and the embedded medical record, each behind a getter and setter with no other logic.
 */
package com.talvira.health.circle.model;

/**
 * A case shared to the doctor circle, with its counters and the shared medical record.
 */
public class GroupShareViewModel {
    /**
     * id is a primitive long, 0 when unset, while groupId is a boxed Long that can be null, so
     * unbox groupId only after a null check.
     */
    private long id;
    private Long groupId;
    private String description;
    private String creator;
    private String creatorName;
    private String creatorPic;
    /**
     * Kept as the string that was set; nothing here parses it.
     */
    private String createTime;
    private String diseaseHelper;
    /**
     * The counters are primitive ints and read as 0 when unset.
     */
    private int likeTotal;
    private int commentTotal;
    private int viewTotal;
    /**
     * Defaults to false; its getter is named isHasCollect after the field.
     */
    private boolean hasCollect;
    /**
     * Held by reference and null until set; the accessors follow the field name, not the
     * MedicalRecordEntity type name.
     */
    private MedicalRecordEntity medicalRecordVO;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorPic() {
        return creatorPic;
    }

    public void setCreatorPic(String creatorPic) {
        this.creatorPic = creatorPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDiseaseHelper() {
        return diseaseHelper;
    }

    public void setDiseaseHelper(String diseaseHelper) {
        this.diseaseHelper = diseaseHelper;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getViewTotal() {
        return viewTotal;
    }

    public void setViewTotal(int viewTotal) {
        this.viewTotal = viewTotal;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public MedicalRecordEntity getMedicalRecordVO() {
        return medicalRecordVO;
    }

    public void setMedicalRecordVO(MedicalRecordEntity medicalRecordVO) {
        this.medicalRecordVO = medicalRecordVO;
    }
}
