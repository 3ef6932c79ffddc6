/*
 * Holds a long auto id that subclasses can read and set.
 */
package com.talvira.common.entities;

public class BaseEntity {

    private long autoId;

    public long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

}
