/*
 * Serves as a key/value row for display that can nest child rows and carry a map of extra data.
 * The typed constructors turn a missing Float or Integer into the placeholder text "无数据". The
 * addChild overloads create the children list on first use and drop unusable values before adding
 * a row. A second list, selectionChildren, is kept apart from children and is set only from
 * outside.
 */
package com.talvira.health.circle.model;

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
     * String.valueOf on a null Float yields the text "null", so the null check replaces it with
     * the placeholder. For example 1.5f becomes "1.5", and null becomes "无数据".
     */
    public SimpleViewModel(String key, @Nullable Float value) {
        this.key = key;
        this.value = String.valueOf(value);
        if (value == null) {
            this.value = "无数据";
        }
        isChecked = false;
    }

    /**
     * This works like the Float constructor: 42 becomes "42", and null first becomes "null" and is
     * then replaced with "无数据".
     */
    public SimpleViewModel(String key, @Nullable Integer value) {
        this.key = key;
        this.value = String.valueOf(value);
        if (value == null) {
            this.value = "无数据";
        }
        isChecked = false;
    }

    public boolean getIsChecked() {
        return isChecked;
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

    /**
     * The list is created before the filter runs, so after the first call children is a non-null
     * list even if nothing was added. A value is dropped when it is empty or contains "null"
     * anywhere: "12" is added, while "null" and "nullmm" are skipped.
     */
    public void addChild(String key, @NonNull String value) {
        if (children == null) {
            children = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(value) && !value.contains("null")) {
            children.add(new SimpleViewModel(key, value));
        }
    }

    /**
     * A null Boolean adds no row, though the list is still created. true adds a row with the value
     * "正常" and false adds one with "异常".
     */
    public void addChild(String key, @Nullable Boolean value) {
        if (children == null) {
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
