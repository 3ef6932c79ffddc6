/*
 * Serializable BaseModel subclass holding a private string id and name, with no accessors declared
 * here.
 */
package com.talvira.personcenter.model;

import com.talvira.framework.model.BaseModel;

import java.io.Serializable;

public class DoctorAdept extends BaseModel implements Serializable {
    private String id;

    private String name;

}
