package com.talvira.common.widget.calendar

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog

import java.util.Date

/**
 * Shows a JYCalendar in an AlertDialog and relays its date taps.
 */
class JYCalenderDialog : DialogFragment(), OnJYCalendarSelectListener {
    private var jyCalendar: JYCalendar? = null

    private var pendingMinDate: Date? = null
    private var pendingMaxDate: Date? = null
    private var pendingSelectDate: Date? = null

    var onCalenderSelectListener: OnJYCalendarSelectListener? = null


    /**
     * Before onCreateDialog jyCalendar is null, so reads give null and writes are kept until the
     * calendar is created; null writes are always ignored.
     */
    var minDate: Date?
        get() = jyCalendar?.minDate

        set(value) {
            if (value != null) {
                pendingMinDate = value
                jyCalendar?.minDate = value
            }
        }

    var maxDate: Date?
        get() = jyCalendar?.maxDate

        set(value) {
            if (value != null) {
                pendingMaxDate = value
                jyCalendar?.maxDate = value
            }
        }

    var selectDate: Date?
        get() = jyCalendar?.selectDate

        set(value) {
            if (value != null) {
                pendingSelectDate = value
                jyCalendar?.selectDate = value
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        jyCalendar = JYCalendar(context!!)
        jyCalendar?.onCalenderSelectListener = this

        // Applies the values set on this dialog through the calendar's setters, pushing them to its adapter.
        pendingMaxDate?.let {
            jyCalendar?.maxDate = it
        }


        pendingMinDate?.let {
            jyCalendar?.minDate = it
        }

        // The selectDate setter rebuilds the months from the bounds above, so it runs even when
        // only the bounds were set.
        jyCalendar?.let { it.selectDate = pendingSelectDate ?: it.selectDate }

        return AlertDialog.Builder(context!!).setView(jyCalendar).create()
    }

    /**
     * Dismisses only when the outer listener returns true; this always returns false.
     */
    override fun onJYCalendarDateSelect(date: Date): Boolean {
        onCalenderSelectListener?.let {
            if (it.onJYCalendarDateSelect(date)) {
                dismiss()
            }
        }
        return false
    }


}
