package com.talvira.personcenter.viewModel;

/**
 * A help category shown in the guide list: key is its id, value its name.
 */
public class GuideViewModel {
    private String key;
    private String value;

    public GuideViewModel() {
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
}
