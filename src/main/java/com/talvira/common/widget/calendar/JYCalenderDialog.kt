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

    var onCalenderSelectListener: OnJYCalendarSelectListener? = null


    /**
     * Before onCreateDialog jyCalendar is null, so reads give null and writes are dropped; null
     * writes are always ignored.
     */
    var minDate: Date?
        get() = jyCalendar?.minDate

        set(value) {
            if (value != null) {
                jyCalendar?.minDate = value
            }
        }

    var maxDate: Date?
        get() = jyCalendar?.maxDate

        set(value) {
            if (value != null) {
                jyCalendar?.maxDate = value
            }
        }

    var selectDate: Date?
        get() = jyCalendar?.selectDate

        set(value) {
            if (value != null) {
                jyCalendar?.selectDate = value
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        jyCalendar = JYCalendar(context!!)
        jyCalendar?.onCalenderSelectListener = this

        // Reassigns the calendar's own values through its setters, pushing them to its adapter.
        maxDate?.let {
            jyCalendar?.maxDate = it
        }


        minDate?.let {
            jyCalendar?.minDate = it
        }

        selectDate?.let {
            jyCalendar?.selectDate = it
        }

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
