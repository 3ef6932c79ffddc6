/*
 * A database model for one dictionary entry: plain fields with getters and setters, and a children
 * list of the same type that lets entries form a tree.
 */
package com.talvira.common.entities;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;

import java.util.List;

/**
 * A dictionary entry (symptom, sign, disease, prescription setting) with its child entries.
 */
@Model(database = DatabaseConfig.class)
public class CommonEntity extends BaseModel {
    /**
     * type reads 0 and checked false until set; the String fields start null.
     */
    private int type;
    private String key;
    private String value;
    private String loginName;
    private boolean checked;
    private String remark;
    /**
     * Null until setChildren; getChildren returns this same list, so changes made through it
     * change the entry.
     */
    private List<CommonEntity> children;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CommonEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CommonEntity> children) {
        this.children = children;
    }
}
