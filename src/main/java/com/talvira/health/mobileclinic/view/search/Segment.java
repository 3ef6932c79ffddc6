/*
 * A horizontal segmented control built from a list of titles. setTitles creates one equal-width
 * TextView per title, with left, middle or right backgrounds and a normal or inverted colour set.
 * The selection is kept both as the views' selected state and as selectedIndex. Clicks,
 * setSelectedIndex and the default pick during the build all notify the OnSegmentSelectedListener.
 * setInvert, setDefaultSelectedIndex and setOnSegmentSelectedListener only take part in the build
 * if called before setTitles.
 */
package com.talvira.health.mobileclinic.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;

import java.util.List;

public class Segment extends LinearLayout implements View.OnClickListener{
    /**
     * 按钮的标题
     */
    private List<String> titles;
    /**
     * 是否反色
     */
    private boolean invert = false;
    /**
     * 默认选择项
     */
    private int defaultSelectedIndex = 0;
    /**
     * 选择
     */
    private int selectedIndex = 0;
    /**
     * 监听器
     */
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
     * Buttons are appended without removing existing children, so each setTitles call adds a
     * further set after any earlier one.
     */
    private void initView() {

        // A null list builds nothing. An empty list sets weightSum to 0 and adds no children.
        if(titles != null){
            // Each child has weight 1 against a sum equal to the count, so three titles get one
            // third of the width each.
            setWeightSum(titles.size());
            /*标准高度*/
            int radioButtonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources()
                    .getDisplayMetrics());
            /*根据标题来绘制*/
            for (int i=0;i<titles.size();i++) {

                TextView radioButton = new TextView(getContext());
                // These padding values are raw pixels, not dp.
                radioButton.setPadding(10, 6, 10, 6);
                radioButton.setGravity(Gravity.CENTER);
                /*设置字体颜色*/
                if(invert){
                    radioButton.setTextColor(getResources().getColorStateList(R.color.mc_segment_text_selector_invert));
                }else{
                    radioButton.setTextColor(getResources().getColorStateList(R.color.segment_text_selector));
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        radioButtonHeight, 1f);/*高度固定,宽度根据权重进行分配*/
                /*设置背景*/
                if(i == 0){
                    if(invert){
                        radioButton.setBackgroundResource(R.drawable.mc_segment_left_selector_invert);
                    }else {
                        radioButton.setBackgroundResource(R.drawable.segment_left_selector);
                    }
                }else if(i == titles.size()-1){
                    if(invert){
                        radioButton.setBackgroundResource(R.drawable.mc_segment_right_selector_invert);
                    }else {
                        radioButton.setBackgroundResource(R.drawable.segment_right_selector);
                    }
                    // The -1 margin pulls each button over the previous one's edge, so touching
                    // borders overlap instead of doubling.
                    layoutParams.leftMargin = -1;/*前置为-1用来覆盖上一个*/
                }else {
                    layoutParams.leftMargin = -1;/*前置为-1用来覆盖上一个*/
                    if(invert){
                        radioButton.setBackgroundResource(R.drawable.mc_segment_middle_selector_invert);
                    }else{
                        radioButton.setBackgroundResource(R.drawable.segment_middle_selector);
                    }
                }
                radioButton.setLayoutParams(layoutParams);
                radioButton.setText(titles.get(i));
                addView(radioButton);
                // The tag is a boxed Integer index, read back by onClick and matched by
                // findViewWithTag in setSelectedIndex.
                radioButton.setTag(i);
                radioButton.setOnClickListener(this);
                /*默认选中*/
                if (i == defaultSelectedIndex){
                    radioButton.setSelected(true);
                    if(onSegmentSelectedListener != null){
                        onSegmentSelectedListener.onSegmentSelected(defaultSelectedIndex);
                    }
                }
            }
            postInvalidate();
        }

    }


    /**
     * Only affects buttons built by a later setTitles.
     */
    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public List<String> getTitles() {
        return titles;
    }

    public String getTitle(int position) {
        // Follows List.get, so a position outside the titles throws.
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
     * Both indices change, but buttons already built keep their selected state. Use this before
     * setTitles.
     */
    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.defaultSelectedIndex = defaultSelectedIndex;
        this.selectedIndex = defaultSelectedIndex;
    }

    @Override
    public void onClick(View v) {
        /*防止重新选中*/
        int index = (int)v.getTag();
        TextView button = (TextView)v;
        // Clicking the already-selected button skips the reset but still notifies the listener, so
        // reselecting fires again.
        if(!button.isSelected()){
            /*设置选中状态*/
            for(int i=0;i<titles.size();i++){
                (((TextView)getChildAt(i))).setSelected(false);
            }
            button.setSelected(true);
        }
        selectedIndex = index;
        if(onSegmentSelectedListener != null){
            onSegmentSelectedListener.onSegmentSelected(index);
        }
    }

    /**
     * 返回当前选择项
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }
    /**
     * 设置当前选择项
     */
    public void setSelectedIndex(int selectedIndex) {
        // The lookup matches the tag by equals, so the boxed index finds its button. The index
        // must belong to an existing button, because the result is used without a check.
        this.selectedIndex = selectedIndex;
        /*防止重新选中*/
        TextView button = (TextView)this.findViewWithTag(this.selectedIndex);
        if(!button.isSelected()){
            /*设置选中状态*/
            for(int i=0;i<titles.size();i++){
                (((TextView)getChildAt(i))).setSelected(false);
            }
            button.setSelected(true);
        }
        // The listener is notified even when the index did not change.
        if(onSegmentSelectedListener != null){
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
     * 开启事件
     */
    public void openEvent(){
        for(int i=0; i<this.getChildCount();i++){
            // Restores touch clicks that closeEvent turned off.
            this.getChildAt(i).setClickable(true);
        }
    }
    /**
     * 关闭事件
     */
    public void closeEvent(){
        for(int i=0; i<this.getChildCount();i++){
            // A non-clickable child ignores touch clicks, but setSelectedIndex still changes the
            // selection and notifies the listener.
            this.getChildAt(i).setClickable(false);
        }
    }

    /******************************************************************/
    /*选择改变监听器*/
    public interface OnSegmentSelectedListener{
        void onSegmentSelected(int index);

    }

}
