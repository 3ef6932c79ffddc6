/*
 * Footer part for a pull layout in which each pull-state callback shows a fixed status text.
 * Release starts the bar animation and completion cancels it. Unlike the header, it never changes
 * the visibility of the text or the animation view, and it ignores position changes.
 */
package com.talvira.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvira.common.R
import com.renrevo.widget.pulllayout.IPullPart

class RefreshFooter(context: Context) : RelativeLayout(context), IPullPart {
    override fun onPositionChange(currentY: Float) {
    }

    private val mTextView: TextView
    private val mRefreshAnimationView: RefreshAnimationView

    init {
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this, true)
        mTextView = findViewById(R.id.text_view)
        mRefreshAnimationView = findViewById(R.id.title)
    }


    override fun onReset() = setText("上拉加载更多")

    override fun onPrepare() = setText("松开加载更多")

    override fun onRelease() {
        mRefreshAnimationView.startAnimation()
        setText("正在加载数据...")
    }

    override fun onComplete() {
        // cancel() also clears any pending restart-on-attach in the animation view.
        mRefreshAnimationView.cancel()
        setText("加载数据完成")
    }

    override fun onNoMoreData() {
        setText("没有更多数据")
    }

    private fun setText(text: String) {
        mTextView.text = text
    }
}
