/*
 * Callback pair that receives a SlidingLayout and its SlidingType on close or expand.
 */
package com.renrevo.widget.slidinglayout

interface OnSlidingListener {
    fun onSlidingClose(view: SlidingLayout, type: SlidingType)
    fun onSlidingExpand(view: SlidingLayout, type: SlidingType)
}
