package com.talvira.personcenter.model;

/**
 * A help category: key is its id, value its name.
 */
public class GuideModel {
    private String key;
    private String value;

    public GuideModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
