/*
 * Mutable row model for the my-services list. Each row carries its own tap handler, so each row
 * decides what a tap does. drawableId defaults to 0 until set.
 */
package com.talvira.personcenter.view.personInfo.myService;

import android.view.View;

/**
 * One row of my services: title, description, icon, whether it is open, and what a tap does.
 */
public class MyServiceViewModel {
    private String title;
    private String content;
    private int drawableId;
    private boolean open;
    /**
     * Holds a View listener, so the model keeps whatever that listener captures alive for as long
     * as the model itself lives.
     */
    private View.OnClickListener onClickListener;

    public MyServiceViewModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
