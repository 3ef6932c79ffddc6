package com.talvira.health.circle.model;

/**
 * A disease label used to filter groups and shares.
 */
public class LabelViewModel {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
