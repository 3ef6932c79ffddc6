package com.talvira.health.medicalrecord.model;

/**
 * An id and a name from doctor/data/ctproject (check projects).
 */
public class CommonModel {
    private String id;
    private String name;

    public CommonModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
