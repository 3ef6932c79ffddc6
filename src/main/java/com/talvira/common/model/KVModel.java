package com.talvira.common.model;

/**
 * A key and its label in a server configuration group.
 */
public class KVModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
