/*
 * Calendar view that pages horizontally, one month per page, between a minimum and a maximum date.
 * It builds one month model per month in that range into the adapter's shared list, snaps
 * scrolling to whole pages, and updates the year-month label on each page change. Setting
 * selectDate rebuilds the months from the current bounds and scrolls to the selected month. Bounds
 * and listener reach the adapter through property setters, but changing a bound alone does not
 * rebuild the months.
 */
package com.talvira.common.widget.calendar

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import com.talvira.common.R

import java.util.Calendar
import java.util.Date

class JYCalendar : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private val dayOfWeek = arrayOf("星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    private val adapter = CalendarAdapter()

    var onCalenderSelectListener: OnJYCalendarSelectListener? = null
        set(value) {
            field = value
            adapter.onJYCalendarSelectListener = field
        }

    /**
     * The initializer bypasses the setter; init re-assigns it so the adapter also gets the
     * default.
     */
    var minDate: Date = "1900-01-01".toDate()
        set(value) {
            field = value
            adapter.minDate = field
        }

    var maxDate: Date = "2017-10-10".toDate()
        set(value) {
            field = value
            adapter.maxDate = field
        }

    var selectDate: Date = Date()
        set(value) {
            field = value
            generateDateModel()
            setSelectDate()
        }

    private val dateTextView by lazy {
        return@lazy findViewById<View>(R.id.year_month_text_view) as TextView
    }

    private val mOnPageChangeListener = object : OnPageChangerListener() {
        override fun onPageChanged(page: Int) {
            setupDateTextView(page)
            adapter.notifyItemChanged(page % adapter.data.size)
        }
    }

    private val layoutManager: LinearLayoutManager

    internal fun setupDateTextView(page: Int) {
        if (adapter.data.size > 0) {
            // The page is reduced modulo the month count, matching how the adapter binds pages.
            val model = adapter.data[page % adapter.data.size]
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = model.year
            cal[Calendar.MONTH] = model.month
            cal[Calendar.DAY_OF_MONTH] = model.day

            dateTextView.text = "${cal.time.toYYYY_MM()}"
        }

    }

    internal fun setSelectDate() {
        // Page index of the selected month, capped at the last month; a selection before minDate
        // gives 0 through getMonthDiff.
        val diffMonthCount = getMonthDiff(selectDate, minDate).coerceAtMost(getMonthDiff(maxDate, minDate))
        setupDateTextView(diffMonthCount)
        // The width is zero before layout, so init defers the first call until the view is
        // measured.
        val pageWidth = findViewById<RecyclerView>(R.id.recyclerView).measuredWidth
        mOnPageChangeListener.setDefaultOffsetX(pageWidth * diffMonthCount)
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(diffMonthCount)
    }

    private fun generateDateModel() {
        adapter.data.clear()
        val minCalendar = Calendar.getInstance()
        minCalendar.time = minDate
        val maxCalendar = Calendar.getInstance()
        maxCalendar.time = maxDate

        val diffMonthCount = getMonthDiff(maxDate, minDate)

        var year = minCalendar[Calendar.YEAR]
        var month = minCalendar[Calendar.MONTH]
        // Runs diffMonthCount + 1 times, including both bound months; starting at month 11 with a
        // difference of 2 gives months 11, 0 and 1, the last two in the next year.
        for (i in 0..diffMonthCount) {
            if (month == 12) {
                month = 0
                year++
            }

            adapter.data.add(CalendarModel(1, month, year))
            month++
        }
        adapter.notifyDataSetChanged()
    }



    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_layout, this, true)
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.setAutoMeasureEnabled(true)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(mOnPageChangeListener)

        // Self-assignments run the setters, which property initializers skip, so the adapter
        // receives the default bounds.
        minDate = minDate
        maxDate = maxDate
        generateDateModel()


        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the selection scroll runs only once, after the first layout
                // gives the RecyclerView its width.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setSelectDate()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()


    }

    /**
     * Counts whole calendar months from d2 to d1, ignoring days, and gives 0 when d1 is earlier.
     * With d2 in month 10 of year Y and d1 in month 2 of year Y+2, yearInterval 2 drops to 1 and
     * monthInterval is (2+12-10)%12 = 4, so the result is 16.
     */
    fun getMonthDiff(d1: Date, d2: Date): Int {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = d1
        c2.time = d2
        if (c1.timeInMillis < c2.timeInMillis) {
            return 0
        }
        val year1 = c1[Calendar.YEAR]
        val year2 = c2[Calendar.YEAR]
        val month1 = c1[Calendar.MONTH]
        val month2 = c2[Calendar.MONTH]
        var yearInterval = year1 - year2
        // 第一个日期的月份小于第二个日期的月份
        if (month1 < month2)
            yearInterval--
        // 获取月份差值
        var monthInterval = month1 + 12 - month2
        monthInterval %= 12
        return yearInterval * 12 + monthInterval
    }

    companion object {
        var selectDate: CalendarModel? = null
    }
}
