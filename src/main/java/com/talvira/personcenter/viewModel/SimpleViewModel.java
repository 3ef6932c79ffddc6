package com.talvira.personcenter.viewModel;

import java.io.Serializable;

/**
 * A key/value row from the server's dictionaries (hospitals, departments, titles, labels), with a
 * selected flag for the pickers.
 */
public class SimpleViewModel implements Serializable {
    private String key;
    private String value;
    private boolean selected;

    public SimpleViewModel() {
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
