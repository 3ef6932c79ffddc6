/*
 * Callbacks for live date changes and for the ok-confirmed date.
 */
package com.talvira.common.widget.date

import java.util.Date

interface OnDatePickerListener {
    fun onDateChange(date: Date)

    fun onDateSelected(datePicker: JYDatePicker, date: Date)
}
