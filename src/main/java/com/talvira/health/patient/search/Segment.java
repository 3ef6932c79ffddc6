/*
 * A horizontal row of equally weighted TextViews that works as a single-choice segmented control.
 * setTitles builds one child per title, picking left, middle or right background drawables and a
 * normal or inverted style from the invert flag. For that reason setInvert and
 * setDefaultSelectedIndex take effect only if called before setTitles. Each child carries its
 * index as a tag. A tap or setSelectedIndex clears the selected state on all children, marks the
 * chosen one and reports the index to the listener. openEvent and closeEvent toggle whether the
 * children accept taps.
 */
package com.talvira.health.patient.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvira.health.patient.R;

import java.util.List;

public class Segment extends LinearLayout implements View.OnClickListener {

    /**
     * Read only while initView builds children, so changing it after setTitles does not restyle
     * the existing segments.
     */
    private boolean invert = false;
    private List<String> titles;

    /**
     * defaultSelectedIndex decides which child starts selected when setTitles builds the row.
     * selectedIndex tracks the latest choice and is what getSelectedIndex returns.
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

    /**
     * Appends one child per title without removing children already present, so it expects the
     * layout to start empty. With a null title list it does nothing.
     */
    private void initView() {
        if (titles != null) {
            // The weight sum equals the title count, and each child gets weight 1 with width 0, so
            // four titles each take a quarter of the width.
            setWeightSum(titles.size());

            // Fixed height of 36dp converted to pixels. The padding set below is in raw pixels,
            // not dp.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
            for (int i = 0; i < titles.size(); i++) {
                TextView radioButton = new TextView(getContext());
                radioButton.setPadding(10, 6, 10, 6);
                radioButton.setGravity(Gravity.CENTER);
                if (invert) {
                    radioButton.setTextColor(getResources().getColorStateList(R.color.p_segment_text_selector_invert));
                } else {
                    radioButton.setTextColor(getResources().getColorStateList(R.color.segment_text_selector));
                }
                LayoutParams params = new LayoutParams(0, size, 1);
                // The first child gets the left-end background even when it is the only one. Three
                // titles give left, middle, right; a single title gives just left.
                if (i == 0) {
                    if (invert) {
                        radioButton.setBackgroundResource(R.drawable.p_segment_left_selector_invert);
                    } else {
                        radioButton.setBackgroundResource(R.drawable.segment_left_selector);
                    }
                } else if (i == titles.size() - 1) {
                    if (invert) {
                        radioButton.setBackgroundResource(R.drawable.p_segment_right_selector_invert);
                    } else {
                        radioButton.setBackgroundResource(R.drawable.segment_right_selector);
                    }
                    // A left margin of -1 shifts each segment after the first one pixel left, so
                    // it overlaps its neighbour's edge.
                    params.leftMargin = -1;
                } else {
                    params.leftMargin = -1;
                    if (invert) {
                        radioButton.setBackgroundResource(R.drawable.p_segment_middle_selector_invert);
                    } else {
                        radioButton.setBackgroundResource(R.drawable.segment_middle_selector);
                    }
                }
                radioButton.setLayoutParams(params);
                radioButton.setText(titles.get(i));
                addView(radioButton);
                // The tag holds the child index. onClick reads it back, and setSelectedIndex
                // matches it with findViewWithTag.
                radioButton.setTag(i);
                radioButton.setOnClickListener(this);
                // The listener hears the default selection only if it was set before setTitles. If
                // defaultSelectedIndex is outside 0..size-1, no child starts selected.
                if (i == defaultSelectedIndex) {
                    radioButton.setSelected(true);
                    if (onSegmentSelectedListener != null) {
                        onSegmentSelectedListener.onSegmentSelected(defaultSelectedIndex);
                    }
                }
            }

            postInvalidate();
        }
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public List<String> getTitles() {
        return titles;
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        initView();
    }

    public int getDefaultSelectedIndex() {
        return defaultSelectedIndex;
    }

    /**
     * Also resets selectedIndex. Must be called before setTitles to change the initial highlight.
     */
    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.defaultSelectedIndex = defaultSelectedIndex;
        selectedIndex = defaultSelectedIndex;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        TextView radioButton = (TextView) v;
        // Tapping the segment that is already selected skips the reset but still updates
        // selectedIndex and notifies the listener.
        if (!radioButton.isSelected()) {
            // Assumes children 0..size-1 are exactly the segment views built by initView.
            for (int i = 0; i < titles.size(); i++) {
                TextView inButton = (TextView) getChildAt(i);
                inButton.setSelected(false);
            }
            radioButton.setSelected(true);
        }
        selectedIndex = index;
        if (onSegmentSelectedListener != null) {
            onSegmentSelectedListener.onSegmentSelected(index);
        }
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Finds the child whose Integer tag equals the index. Like onClick, it notifies the
        // listener even when the selection does not change.
        TextView radioButton = (TextView) findViewWithTag(this.selectedIndex);
        if (!radioButton.isSelected()) {
            for (int i = 0; i < titles.size(); i++) {
                TextView inButton = (TextView) getChildAt(i);
                inButton.setSelected(false);
            }
            radioButton.setSelected(true);
        }
        if (onSegmentSelectedListener != null) {
            onSegmentSelectedListener.onSegmentSelected(this.selectedIndex);
        }
    }

    public OnSegmentSelectedListener getOnSegmentSelectedListener() {
        return onSegmentSelectedListener;
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener onSegmentSelectedListener) {
        this.onSegmentSelectedListener = onSegmentSelectedListener;
    }

    /**
     * Re-enables taps on every child after closeEvent.
     */
    public void openEvent() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setClickable(true);
        }
    }

    /**
     * Stops the children from reacting to taps. setSelectedIndex can still change the selection
     * from code.
     */
    public void closeEvent() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setClickable(false);
        }
    }

}
