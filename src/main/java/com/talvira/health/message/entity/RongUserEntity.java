/*
 * Plain mutable holder that pairs an IM user or group id with a display name and an icon, plus a
 * separate numeric autoId. Its methods only read or write their own field.
 */
package com.talvira.health.message.entity;

/**
 * A name kept for an IM user or group id (table RongUserEntity of MessageDB).
 */
public class RongUserEntity {
    private long autoId;
    private String userId;
    private String name;
    private String icon;

    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
