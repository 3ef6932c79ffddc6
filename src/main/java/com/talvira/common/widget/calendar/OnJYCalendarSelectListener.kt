/*
 * Callback that receives a chosen Date and returns a Boolean.
 */
package com.talvira.common.widget.calendar

import java.util.Date

interface OnJYCalendarSelectListener {
    fun onJYCalendarDateSelect(date: Date): Boolean
}
