/*
 * Holds a display key/value pair with an optional remark, checked flag, extra data map and two
 * child lists, so entries can be nested into a tree. Static factories turn SignEntity and
 * SymptomEntity lists into entries that carry only a value. The addChild overloads append child
 * pairs, dropping empty values or turning a Boolean into a status label. Because the class is
 * Serializable, everything held in datas and the child lists must also be serializable for a whole
 * tree to serialize.
 */
package com.talvira.health.mobileclinic.model;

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
    private boolean isChecked;
    private Map<String, Object> datas;
    private List<SimpleViewModel> children;
    private List<SimpleViewModel> selectionChildren;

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
     * String.valueOf takes the Object overload here, so 36.5f becomes "36.5" and null becomes
     * "null". The null check then replaces that with "无数据".
     */
    public SimpleViewModel(String key, @Nullable Float value) {
        this.key = key;
        this.value = String.valueOf(value);
        if (value == null) {
            this.value = "无数据";
        }
        this.isChecked = false;
    }

    /**
     * Same conversion as the Float constructor: 3 becomes "3", and null ends up as "无数据".
     */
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

    public void setIsChecked(boolean checked) {
        isChecked = checked;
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

    public void setRemark(String remark) {
        this.remark = remark;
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
     * Copies only each sign's text into value, leaving key and remark unset. An empty input list
     * gives an empty result.
     */
    public static List<SimpleViewModel> listFromSign(@NonNull List<SignEntity> signEntities) {
        List<SimpleViewModel> list = new ArrayList<>();
        for (SignEntity signEntity : signEntities) {
            SimpleViewModel simpleViewModel = new SimpleViewModel();
            simpleViewModel.setValue(signEntity.getSign());
            list.add(simpleViewModel);
        }
        return list;
    }

    /**
     * Like listFromSign for a single entry, but it also carries the sign's level into remark.
     */
    @NonNull
    public static SimpleViewModel fromSign(@NonNull SignEntity signEntity) {
        SimpleViewModel simpleViewModel = new SimpleViewModel();
        simpleViewModel.setValue(signEntity.getSign());
        simpleViewModel.setRemark(signEntity.getLevel());
        return simpleViewModel;
    }

    /**
     * Each entry's value is the symptom's getFollowSymptom text, and its key stays unset.
     */
    @NonNull
    public static List<SimpleViewModel> listFromSymptom(@NonNull List<SymptomEntity> symptomEntities) {
        List<SimpleViewModel> list = new ArrayList<>();
        for (SymptomEntity symptomEntity : symptomEntities) {
            SimpleViewModel simpleViewModel = new SimpleViewModel();
            simpleViewModel.setValue(symptomEntity.getFollowSymptom());
            list.add(simpleViewModel);
        }
        return list;
    }

    /**
     * Creates the child list on the first call even when the value is then rejected, so
     * getChildren is non-null afterwards. Values that are empty or contain "null" anywhere, for
     * example "120/null", are skipped.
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
     * A null Boolean adds nothing. true adds the label "正常" and false adds "异常".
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
