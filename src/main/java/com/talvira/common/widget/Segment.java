/*
 * Builds a horizontal row of equal-width TextViews, one for each title, to act as a segmented
 * selector. Each child's Integer tag holds its index. Selection is shown with setSelected, and
 * both onClick and setSelectedIndex clear every child before marking one. Call
 * setDefaultSelectedIndex and setOnSegmentSelectedListener before setTitles, because initView
 * applies the default and fires its callback only once, when setTitles runs.
 */
package com.talvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvira.common.R;

import java.util.List;

public class Segment extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setTitles runs; getTitle, onClick and setSelectedIndex read it directly.
     */
    private List<String> titles;

    /**
     * Read only by initView, so a change shows only on the next setTitles.
     */
    private int defaultSelectedIndex = 0;
    private int selectedIndex = 0;

    private OnSegmentSelectedListener onSegmentSelectedListener;

    public Segment(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public Segment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private void initView() {
        if (titles != null) {
            // The weight sum equals the title count and each child has weight 1 with width 0, so
            // with 3 titles each child gets a third of the width.
            setWeightSum(titles.size());
            // 36dp converted to pixels, for example 108px at density 3.
            int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
            for (int i = 0; i < titles.size(); i++) {
                TextView radioButton = new TextView(getContext());
                // The padding values are raw pixels, not dp.
                radioButton.setPadding(10, 6, 10, 6);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextColor(getResources().getColorStateList(R.color.segment_text_selector));
                LayoutParams lp = new LayoutParams(0, minHeight, 1);
                // The first child gets the left shape, the last gets the right shape and the rest
                // get the middle shape; a single title takes only the left branch because i == 0
                // is tested first.
                if (i == 0) {
                    radioButton.setBackgroundResource(R.drawable.segment_left_selector);
                } else if (i == titles.size() - 1) {
                    radioButton.setBackgroundResource(R.drawable.segment_right_selector);
                    // The -1 left margin makes neighbouring borders overlap by one pixel.
                    lp.leftMargin = -1;
                } else {
                    lp.leftMargin = -1;
                    radioButton.setBackgroundResource(R.drawable.segment_middle_selector);
                }
                radioButton.setLayoutParams(lp);
                radioButton.setText(titles.get(i));
                addView(radioButton);

                // onClick reads this tag and setSelectedIndex looks children up by it.
                radioButton.setTag(i);
                radioButton.setOnClickListener(this);
                if (i == defaultSelectedIndex) {
                    radioButton.setSelected(true);
                    // The default-selection callback fires only if a listener is already set.
                    if (onSegmentSelectedListener != null)
                        onSegmentSelectedListener.onSegmentSelected(defaultSelectedIndex);
                }
            }

            postInvalidate();
        }
    }

    public String getTitle(int index) {
        return titles.get(index);
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        initView();
    }

    public int getDefaultSelectedIndex() {
        return defaultSelectedIndex;
    }

    /**
     * Updates only the stored indices and does not change which child is currently selected.
     */
    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.defaultSelectedIndex = defaultSelectedIndex;
        selectedIndex = defaultSelectedIndex;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        TextView rb = (TextView) v;
        // Tapping the selected child skips the clearing step but still updates selectedIndex and
        // notifies the listener.
        if (!rb.isSelected()) {
            // The loop runs over titles.size() and calls getChildAt, so it relies on the children
            // matching the titles one to one.
            for (int i = 0; i < titles.size(); i++) {
                TextView temp = (TextView) getChildAt(i);
                temp.setSelected(false);
            }
            rb.setSelected(true);
        }

        selectedIndex = index;
        if (onSegmentSelectedListener != null)
            onSegmentSelectedListener.onSegmentSelected(index);

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The index must match a child's tag; otherwise rb is null and isSelected throws.
        TextView rb = (TextView) findViewWithTag(this.selectedIndex);
        if (!rb.isSelected()) {
            for (int i = 0; i < titles.size(); i++) {
                TextView temp = (TextView) getChildAt(i);
                temp.setSelected(false);
            }
            rb.setSelected(true);
        }
        // The listener is notified even when the index did not change.
        if (onSegmentSelectedListener != null)
            onSegmentSelectedListener.onSegmentSelected(this.selectedIndex);

    }

    public OnSegmentSelectedListener getOnSegmentSelectedListener() {
        return onSegmentSelectedListener;
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener onSegmentSelectedListener) {
        this.onSegmentSelectedListener = onSegmentSelectedListener;
    }

    /**
     * 开启点击事件
     */
    public void openEvent(){
        // Restores tapping on every child; it does not affect setSelectedIndex.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(true);
        }
    }


    /**
     * 关闭点击事件
     */
    public void closeEvent(){
        // Makes the children ignore taps, while setSelectedIndex still changes the selection from
        // code.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(false);
        }
    }

    /**
     * Receives the chosen index from initView, onClick and setSelectedIndex.
     */
    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }
}
