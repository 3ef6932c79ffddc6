/*
 * One shortcut entry: a drawable resource id and its label.
 */
package com.talvira.health.circle.view.main.main;

public class CircleModel {
    public int mImagment;
    public String mTextView;

    public CircleModel(int imagment, String textView) {
        this.mImagment = imagment;
        this.mTextView = textView;
    }
}
