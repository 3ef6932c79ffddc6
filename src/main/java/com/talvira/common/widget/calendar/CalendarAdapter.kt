/*
 * Supplies month pages to a horizontally paged RecyclerView, reporting an almost endless item
 * count so positions wrap around the month list. Each bound page is a MonthLayout given its month
 * model, the date bounds and this adapter as its day callback. A picked day is stored and
 * forwarded to the outer listener as a Date. The owning view fills the data and notifies the
 * adapter.
 */
package com.talvira.common.widget.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.talvira.common.R
import com.talvira.common.base.BaseViewHolder

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CalendarAdapter : RecyclerView.Adapter<BaseViewHolder>(), MonthLayout.OnMonthLayoutSelectListener {
    /**
     * Filled and cleared by the owning calendar view; while it is empty, binding leaves pages
     * untouched.
     */
    val data: MutableList<CalendarModel> = ArrayList()

    var minDate: Date? = null
    var maxDate: Date? = null

    var selectCalendarModel: CalendarModel? = null

    override fun getItemCount(): Int {
        // Positions are reduced modulo the month count, so the pages repeat endlessly.
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        if (data.size > 0) {
            // With 3 months, for example, position 7 shows data[1].
            val model = data[position % data.size]
            val layout = holder?.findViewById<MonthLayout>(R.id.monthLayout)
            layout?.let {
                it.calendarModel = model
            }
            layout?.let {
                it.onMonthDaySelectListener = this@CalendarAdapter
            }
            layout?.let {
                it.maxDate = maxDate
            }

            layout?.let {
                it.minDate = minDate
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.calendar_item, parent, false)
        return BaseViewHolder(view)
    }

    /**
     * The listener's Boolean result is ignored here.
     */
    override fun onMonthDaySelected(model: CalendarModel) {
        selectCalendarModel = model
        onJYCalendarSelectListener?.let {
            // Calendar.MONTH is zero-based like the model's month; time-of-day fields keep the
            // current time.
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = model.year
            cal[Calendar.MONTH] = model.month
            cal[Calendar.DAY_OF_MONTH] = model.day

            it.onJYCalendarDateSelect(cal.time)

        }
    }

    var onJYCalendarSelectListener: OnJYCalendarSelectListener? = null


}
