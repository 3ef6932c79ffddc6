/*
 * Header part for a pull layout that shows a status text while pulling and swaps it for the bar
 * animation after release. Pull distance becomes bar alpha through onPositionChange. setText
 * always brings the text back and hides the animation view, so the order of calls in each callback
 * matters.
 */
package com.talvira.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvira.common.R
import com.renrevo.widget.pulllayout.IPullPart

class RefreshHeader(context: Context) : RelativeLayout(context), IPullPart {
    override fun onPositionChange(currentY: Float) {
        // Ratio of pull distance to this header's height. setRectAlpha clamps it, so pulling past
        // the full height keeps full alpha.
        mRefreshAnimationView.setRectAlpha(currentY / height)
    }

    private val mTextView: TextView
    private val mRefreshAnimationView: RefreshAnimationView

    init {
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this, true)
        mTextView = findViewById(R.id.text_view)
        mRefreshAnimationView = findViewById(R.id.title)
    }


    override fun onReset() = setText("下拉刷新")

    override fun onPrepare() = setText("松开刷新")

    override fun onRelease() {
        // setText must come first, because it hides the animation view, which the next two lines
        // then undo.
        setText("正在刷新...")
        mTextView.visibility = View.GONE
        mRefreshAnimationView.visibility = View.VISIBLE
        mRefreshAnimationView.startAnimation()
    }

    override fun onComplete() {
        // setText hides the animation view before it is cancelled.
        setText("刷新完成")
        mRefreshAnimationView.cancel()
    }

    override fun onNoMoreData() {
        setText("没有更多数据")
    }

    private fun setText(text: String) {
        mTextView.text = text
        mRefreshAnimationView.visibility = View.GONE
        mTextView.visibility = View.VISIBLE
    }
}
