/*
 * Carries one comment's fields, each with a getter and setter and no logic of its own, so any rule
 * about which fields are filled lies with the code that sets them.
 */
package com.talvira.health.circle.model;

/**
 * A comment on a shared case; parentCreatorName and parentContent are set when it answers another comment.
 */
public class CommentViewModel {
    /**
     * id and sharedId are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long id;
    private long sharedId;
    private String creator;
    private String creatorName;
    private String creatorPic;
    private String toUser;
    private String content;
    /**
     * parentId is a boxed Long and can be null, unlike id, so a caller unboxing it into a long
     * must check for null first.
     */
    private Long parentId;
    private String parentCreatorName;
    private String parentContent;
    private String commentTime;
    /**
     * These primitive counters and flags read as 0 and false when never set.
     */
    private int likeTotal;
    private boolean hot;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSharedId() {
        return sharedId;
    }

    public void setSharedId(long sharedId) {
        this.sharedId = sharedId;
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

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentCreatorName() {
        return parentCreatorName;
    }

    public void setParentCreatorName(String parentCreatorName) {
        this.parentCreatorName = parentCreatorName;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
