/*
 * A database model for the TestModel table with a String id and four numeric fields, each with a
 * plain getter and setter.
 */
package com.talvira.common.model;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;

/**
 * The TestModel table's row.
 */
@Model(database = DatabaseConfig.class)
public class TestModel extends BaseModel {
    private String id;
    /**
     * log is a long and integer an int; both read 0 until set, and id reads null.
     */
    private long log;
    private int integer;
    private int i;
    private long l;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLog() {
        return log;
    }

    public void setLog(long log) {
        this.log = log;
    }

    public int getInteger() {
        return integer;
    }

    public void setInteger(int integer) {
        this.integer = integer;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public long getL() {
        return l;
    }

    public void setL(long l) {
        this.l = l;
    }
}
