/*
 * Base model holding a nullable Long autoId with plain getter and setter.
 */
package com.talvira.framework.model;

public class BaseModel {
    private Long autoId;

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }
}
