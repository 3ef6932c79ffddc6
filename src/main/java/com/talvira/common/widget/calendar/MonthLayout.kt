/*
 * Shows one month as a seven-column grid of day cells and reports taps on days that may be picked.
 * Setting calendarModel, or attaching to a window, rebuilds the adapter's day list through
 * generateDay, and detaching empties it. The chosen day is kept in JYCalendar.selectDate, not in
 * this view, so binding reads it back to mark the selected cell. The shown month together with
 * minDate and maxDate decides which cells are enabled and clickable.
 */
package com.talvira.common.widget.calendar

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.talvira.common.R
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder

import java.util.Calendar
import java.util.Date

class MonthLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private val adapter = MonthAdapter()
    /**
     * Lazy, so the lookup first runs in init after the layout has been inflated into this view.
     */
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) as RecyclerView }
    var onMonthDaySelectListener: OnMonthLayoutSelectListener? = null
    /**
     * Assigning a model rebuilds the grid at once for that month; null leaves the grid empty.
     */
    var calendarModel: CalendarModel? = null
        set(value) {
            field = value
            generateDay(value)
        }
    var minDate: Date? = null
    var maxDate: Date? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.month_layout, this, true)
        recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(context, 7)
        gridLayoutManager.setAutoMeasureEnabled(true)
        recyclerView.layoutManager = gridLayoutManager
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only enabled cells change the selection; storing it and refreshing every cell
                // removes the previous cell's highlight.
                val model = adapter.data[position]
                if (isTextViewEnable(model)) {
                    JYCalendar.selectDate = model
                    adapter.notifyDataSetChanged()
                    onMonthDaySelectListener?.onMonthDaySelected(adapter.data[position])
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the list that onDetachedFromWindow cleared.
        generateDay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter.data.clear()
    }

    /**
     * Fills the grid with the trailing days of the previous month, the days of the
     * given month and the leading days of the next month up to a full week.
     */
    private fun generateDay(calendarModel: CalendarModel? = this.calendarModel) {
        adapter.data.clear()
        calendarModel?.let {
            val month = it.month
            val c1 = Calendar.getInstance()
            c1.set(Calendar.YEAR, it.year)
            c1.set(Calendar.MONTH, month)
            val cl1Last = Calendar.getInstance()
            cl1Last.set(Calendar.YEAR, it.year)
            cl1Last.set(Calendar.MONTH, month)
            // Day 1 is set before stepping back a month so the step lands in the previous month,
            // whose last day is then taken.
            cl1Last.set(Calendar.DAY_OF_MONTH, 1)
            cl1Last.add(Calendar.MONTH, -1)
            cl1Last.set(Calendar.DAY_OF_MONTH, cl1Last.getActualMaximum(Calendar.DAY_OF_MONTH))
            c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(Calendar.DAY_OF_MONTH))
            // DAY_OF_WEEK counts Sunday as 1, so this is the number of leading cells from the
            // previous month, with Sunday in the first column.
            val first = c1.get(Calendar.DAY_OF_WEEK) - 1
            // Example: the month starts on a Wednesday, so first is 3; the previous month ends on
            // the 31st, so this moves to the 29th and the loop adds 29, 30 and 31.
            cl1Last.add(Calendar.DAY_OF_MONTH, -first + 1)
            for (i in 0..(first - 1)) {
                val model = CalendarModel(cl1Last.get(Calendar.DAY_OF_MONTH),
                        cl1Last.get(Calendar.MONTH),
                        cl1Last.get(Calendar.YEAR))
                adapter.data.add(model)
                cl1Last.add(Calendar.DAY_OF_MONTH, 1)
            }
            // After this loop c1 sits on the first day of the next month, where the trailing loop
            // carries on.
            for (i in 1..c1.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                val model = CalendarModel(c1.get(Calendar.DAY_OF_MONTH),
                        c1.get(Calendar.MONTH),
                        c1.get(Calendar.YEAR))
                adapter.data.add(model)
                c1.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Example: 3 leading days and 31 month days make 34 cells; 34 % 7 is 6, so 1 trailing
            // day completes the fifth row.
            val last = 7 - adapter.data.size % 7
            for (i in 1..last) {
                val model = CalendarModel(c1.get(Calendar.DAY_OF_MONTH),
                        c1.get(Calendar.MONTH),
                        c1.get(Calendar.YEAR))
                adapter.data.add(model)
                c1.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A day is enabled only if it belongs to the shown month. In the month of minDate or maxDate,
     * it must also fall strictly after or before that date's day. With no calendarModel, every
     * cell starts enabled.
     */
    private fun isTextViewEnable(model: CalendarModel): Boolean {
        var enable = true
        calendarModel?.let {
            enable = model.month == it.month && model.year == it.year
        }
        minDate?.let {
            if (model.year == it.year() && model.month == it.month()) {
                enable = enable && model.day > it.dayOfMonth()
            }
        }
        maxDate?.let {
            if (model.year == it.year() && model.month == it.month()) {
                enable = enable && model.day < it.dayOfMonth()
            }
        }
        return enable
    }

    inner class MonthAdapter : BaseAdapter<BaseViewHolder>() {
        val data = mutableListOf<CalendarModel>()

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.calendar_month_item, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, postion: Int) {
            val model = data[postion]
            holder?.setText(R.id.text_view, "${model.day}")
            val textView = holder?.findViewById(R.id.text_view) as TextView?
            textView?.isEnabled = isTextViewEnable(model)
            // Reset first because holders are reused; only the cell whose day, month and year
            // match the stored date is then marked.
            textView?.isSelected = false
            JYCalendar.selectDate?.let {
                if (model.year == it.year && model.month == it.month && model.day == it.day) {
                    textView?.isSelected = true
                }
            }
        }
    }

    interface OnMonthLayoutSelectListener {
        fun onMonthDaySelected(model: CalendarModel)
    }
}
