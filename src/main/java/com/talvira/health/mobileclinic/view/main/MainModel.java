/*
 * Data for one home tile: an icon resource id, a label that MainFragment also uses to route taps,
 * and a count shown as a badge when it is above zero.
 */
package com.talvira.health.mobileclinic.view.main;

public class  MainModel {
    public int mImageView;
    public String mTextView;
    /**
     * Neither constructor sets this, so it stays null unless setWorking is called.
     */
    public String mWorking;
    public int mCount;

    public MainModel(int imageview, String textView, int count) {
        this.mImageView = imageview;
        this.mTextView = textView;
        this.mCount=count;
    }

    public MainModel() {
    }

    public int getmImageView() {
        return mImageView;
    }

    public void setmImageView(int mImageView) {
        this.mImageView = mImageView;
    }

    public String getmTextView() {
        return mTextView;
    }

    public void setmTextView(String mTextView) {
        this.mTextView = mTextView;
    }
    public String getWorking() {
        return mWorking;
    }

    public void setWorking(String working) {
        this.mWorking = working;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
