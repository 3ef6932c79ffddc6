/*
 * Serializable display node holding a key and a text value, plus an optional remark, a data map,
 * child and selection-child lists, and a checked flag set only by constructors. The Float and
 * Integer constructors turn the number into text and substitute a fixed placeholder string when it
 * is null. The two addChild overloads append simple key/value children, creating the list on first
 * use and skipping values with nothing to show. Getters return the stored lists and map
 * themselves, so changes made through them change this node.
 */
package com.talvira.health.patient.model;

import android.database.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleViewModel extends Observable implements Serializable {
    @NonNull
    private String key;
    private String value;
    private String remark;
    private Map<String, Object> datas;
    private List<SimpleViewModel> children;
    private List<SimpleViewModel> selectionChildren;
    /**
     * 添加一个标签是否选中
     */
    private boolean isChecked;

    public SimpleViewModel() {
    }

    public SimpleViewModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public SimpleViewModel(boolean isChecked, String key, String value) {
        this.isChecked = isChecked;
        this.key = key;
        this.value = value;
    }

    /**
     * String.valueOf on a null Float yields "null", which is then overwritten: 36.6f becomes
     * "36.6", null becomes the placeholder. The Integer constructor below works the same way.
     */
    public SimpleViewModel(String key, @Nullable Float value) {
        this.key = key;
        this.value = String.valueOf(value);
        if (value == null) {
            this.value = "无数据";
        }
        this.isChecked = false;
    }

    public SimpleViewModel(String key, @Nullable Integer value) {
        this.key = key;
        this.value = String.valueOf(value);
        if (value == null) {
            this.value = "无数据";
        }
        this.isChecked = false;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    // -- property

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

    public String getRemark() {
        return remark;
    }

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }

    public List<SimpleViewModel> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleViewModel> children) {
        this.children = children;
    }

    // -- add child method

    public void addChild(String key, @NonNull String value) {
        // The list is created even when the value is then rejected, so after any call
        // getChildren() is non-null.
        if (null == children) {
            children = new ArrayList<>();
        }
        // Skips null or empty values and any value containing the substring "null" anywhere, so
        // "12null" or "nullable" is dropped while "12" is kept.
        if (!TextUtils.isEmpty(value) && !value.contains("null")) {
            children.add(new SimpleViewModel(key, value));
        }
    }

    /**
     * Creates the list first like the String overload; null adds nothing, and true and false map
     * to two fixed status labels.
     */
    public void addChild(String key, @Nullable Boolean value) {
        if (null == children) {
            children = new ArrayList<>();
        }
        if (value != null) {
            children.add(new SimpleViewModel(key, value ? "正常" : "异常"));
        }
    }

    public List<SimpleViewModel> getSelectionChildren() {
        return selectionChildren;
    }

    public void setSelectionChildren(List<SimpleViewModel> selectionChildren) {
        this.selectionChildren = selectionChildren;
    }
}
