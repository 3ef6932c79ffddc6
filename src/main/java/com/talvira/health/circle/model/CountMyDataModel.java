/*
 * Holds one newComment count with a getter and setter.
 */
package com.talvira.health.circle.model;

public class CountMyDataModel {
    private int newComment;

    public int getNewComment() {
        return newComment;
    }

    public void setNewComment(int newComment) {
        this.newComment = newComment;
    }
}
