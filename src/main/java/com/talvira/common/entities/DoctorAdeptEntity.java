/*
 * A database model with a String id and a name, both null until set and reached only through plain
 * getters and setters.
 */
package com.talvira.common.entities;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;

/**
 * A specialty label of a doctor.
 */
@Model(database = DatabaseConfig.class)
public class DoctorAdeptEntity extends BaseModel {
    private String id;
    private String name;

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
