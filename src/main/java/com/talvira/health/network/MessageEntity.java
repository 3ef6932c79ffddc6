/*
 * Holds one nullable Integer count, notRead, with a getter and setter.
 */
package com.talvira.health.network;

public class MessageEntity {

    private Integer notRead;

    public Integer getNotRead() {
        return notRead;
    }

    public void setNotRead(Integer notRead) {
        this.notRead = notRead;
    }
}
