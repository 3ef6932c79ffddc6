/*
 * A RelativeLayout pull part holding one TextView, which each reset, prepare, release and complete
 * callback sets to a fixed status word.
 */
package com.renrevo.widget.pulllayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 默认的拉动部件 显示当前状态文字
 */
public class DefaultHeader extends RelativeLayout implements IPullPart {

    private TextView mTextView;


    public DefaultHeader(@NonNull Context context) {
        super(context);
        // The label is created in code, so the view needs no layout resource.
        mTextView = new TextView(context);
        addView(mTextView);
    }

    @Override
    public void onReset() {
        setText("重置");
    }

    @Override
    public void onPrepare() {
        setText("准备刷新");
    }

    @Override
    public void onRelease() {
        setText("松开");
    }

    @Override
    public void onComplete() {
        setText("完成");
    }


    /**
     * Empty, so moving or reaching the end of the data leaves the last status text showing.
     */
    @Override
    public void onPositionChange(float currentY) {
    }

    @Override
    public void onNoMoreData() {
    }


    private void setText(String text) {
        mTextView.setText(text);
    }
}
