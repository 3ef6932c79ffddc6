/*
 * Event payload for a progress dialog, carrying a progress value, a message and a dialog type.
 */
package com.talvira.common.model;

import com.talvira.common.widget.EHDialogType;

/**
 * 进度条Model
 */
public class ProgressDialogEventModel {
    public float progress;
    public String message;
    public EHDialogType mDialogType;

    /**
     * Each constructor sets only its own arguments; the other fields keep Java defaults, such as
     * progress 0 and a null mDialogType.
     */
    public ProgressDialogEventModel(String message) {
        this.message = message;
    }

    public ProgressDialogEventModel(float progress) {
        this.progress = progress;
    }

    public ProgressDialogEventModel(String message, float progress) {
        this.message = message;
        this.progress = progress;
    }
}
