/*
 * Lets the user pick a date and time between minDate and maxDate on six wheel pickers, one for
 * each field from year to second. Callers set the bounds and selectDate, call build() to fill each
 * wheel's list, then call year() through second() to show wheels and attach their listeners. The
 * shared working value is selectCalendar. Each wheel listener writes its field into it, clamps it
 * to the bounds, rebuilds the lists of the finer wheels whose ranges depend on it, and
 * re-positions every wheel. After each selection the registered OnDateChangeListener receives
 * selectCalendar's time.
 */
package com.talvira.common.widget.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.aigestudio.wheelpicker.WheelPicker
import com.talvira.common.R
import com.talvira.common.widget.calendar.dayOfMonth
import com.talvira.common.widget.calendar.hour
import com.talvira.common.widget.calendar.minute
import com.talvira.common.widget.calendar.month
import com.talvira.common.widget.calendar.second
import com.talvira.common.widget.calendar.toDate
import com.talvira.common.widget.calendar.year
import java.util.Calendar
import java.util.Date

class JYDateLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.date_layout, this, true)

        // Positions the wheels once, after the first layout pass, so lists filled by build()
        // before layout get their selection. The listener removes itself first so that later
        // layouts do not reset the wheels.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setSelectDate()
            }
        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.date_layout, this, true)

        // Same one-shot positioning as the other constructor.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setSelectDate()
            }
        })
    }

    /**
     * Each wheel is found in the inflated layout on first access and styled by installPicker then,
     * so the style is applied exactly once per wheel.
     */
    private val mYearWheelPicker: WheelPicker by lazy {
        (findViewById<WheelPicker>(R.id.year_wheel_picker).apply { installPicker(this) })

    }
    private val mMonthWheelPicker: WheelPicker by lazy { (findViewById<WheelPicker>(R.id.month_wheel_picker).apply { installPicker(this) }) }
    private val mDayWheelPicker: WheelPicker by lazy { (findViewById<WheelPicker>(R.id.day_wheel_picker).apply { installPicker(this) }) }
    private val mHourWheelPicker: WheelPicker by lazy { (findViewById<WheelPicker>(R.id.hour_wheel_picker).apply { installPicker(this) }) }
    private val mMinuteWheelPicker: WheelPicker by lazy { (findViewById<WheelPicker>(R.id.minute_wheel_picker).apply { installPicker(this) }) }
    private val mSecondWheelPicker: WheelPicker by lazy { (findViewById<WheelPicker>(R.id.second_wheel_picker).apply { installPicker(this) }) }

    /**
     * All six wheels share this styling; isCyclic makes each list wrap around from its last item
     * to its first.
     */
    private fun installPicker(picker: WheelPicker) {
        picker.selectedItemTextColor = 0xFFFFFFFF.toInt()
        picker.isCurtain = true
        picker.curtainColor = 0x902D96DE.toInt()
        picker.isAtmospheric = true
        picker.setCurved(true)
        picker.isCyclic = true
    }

    var onDateChangedListener: OnDateChangeListener? = null

    /**
     * Both bounds are inclusive in clampSelect and the build methods. Changing them affects the
     * wheel lists only on the next build() or wheel selection.
     */
    var minDate = "1900-01-01".toDate()
    var maxDate = "2100-01-01".toDate()
    var selectDate: Date = Date()
        get() = field
        set(value) {
            // The setter runs on every assignment, including the clamping assignments inside
            // build().
            field = value
            // Assigning a new date syncs selectCalendar and re-positions the wheels straight away.
            selectCalendar.time = value
            setSelectDate()
        }
    /**
     * Scrolling changes this calendar, never selectDate, so selectCalendar.time is the current
     * choice.
     */
    val selectCalendar: Calendar by lazy { Calendar.getInstance() }

    /**
     * The lists are built coarse to fine because each range depends on the coarser fields already
     * in selectCalendar. For example, with minDate 2020-03-15 and a selection in 2020, the month
     * wheel gets 3..12.
     */
    fun build(){
        if (selectDate < minDate) selectDate = minDate
        if (selectDate > maxDate) selectDate = maxDate
        // selectCalendar is synced to selectDate here and in its setter; the wheel listeners change
        // selectCalendar, not selectDate.
        selectCalendar.time = selectDate
        buildYear()
        buildMonth()
        buildDay()
        buildHour()
        buildMinute()
        buildSecond()

    }

    private fun buildMonth() {
        // month() is compared with Calendar.MONTH in buildDay, so it is zero-based like it. Adding
        // 1 gives the 1..12 values the wheel shows; a maxDate in June caps the list at 6 only when
        // the selected year is maxDate's year.
        val max = if (selectCalendar.get(Calendar.YEAR) == maxDate.year()) maxDate.month()+1 else 12
        val min = if (selectCalendar.get(Calendar.YEAR) == minDate.year()) minDate.month()+1 else 1
        val list = (min..max).toMutableList()
        mMonthWheelPicker.data = list
    }

    private fun buildDay() {
        // getActualMaximum gives the length of the selected month, e.g. 29 for February 2024. Only
        // when the year and month match a bound is the range cut to that bound's day.
        var max = selectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (selectCalendar.get(Calendar.YEAR) == maxDate.year() && selectCalendar.get(Calendar.MONTH) == maxDate.month()) max = maxDate.dayOfMonth()
        var min = 1
        if (selectCalendar.get(Calendar.YEAR) == minDate.year() && selectCalendar.get(Calendar.MONTH) == minDate.month()) min = minDate.dayOfMonth()
        val list = (min..max).toMutableList()
        mDayWheelPicker.data = list
    }

    private fun buildHour() {
        var max = 23
        // The hour range is narrowed only when the selection is on the exact day of a bound; on
        // any other day it is the full 0..23.
        if (selectCalendar.get(Calendar.YEAR) == maxDate.year() && selectCalendar.get(Calendar.MONTH) == maxDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == maxDate.dayOfMonth()) max = maxDate.hour()
        var min = 0
        if (selectCalendar.get(Calendar.YEAR) == minDate.year() && selectCalendar.get(Calendar.MONTH) == minDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == minDate.dayOfMonth()) min = minDate.hour()
        val list = (min..max).toMutableList()
        mHourWheelPicker.data = list
    }

    private fun buildMinute() {
        var max = 59
        // Minutes are bounded only within the bound's exact hour, and likewise the seconds below
        // only within its exact minute.
        if (selectCalendar.get(Calendar.YEAR) == maxDate.year() && selectCalendar.get(Calendar.MONTH) == maxDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == maxDate.dayOfMonth() && selectCalendar.get(Calendar.HOUR_OF_DAY) == maxDate.hour()) max = maxDate.minute()
        var min = 0
        if (selectCalendar.get(Calendar.YEAR) == minDate.year() && selectCalendar.get(Calendar.MONTH) == minDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == minDate.dayOfMonth() && selectCalendar.get(Calendar.HOUR_OF_DAY) == minDate.hour()) min = minDate.minute()
        val list = (min..max).toMutableList()
        mMinuteWheelPicker.data = list
    }

    private fun buildSecond() {
        var max = 59
        if (selectCalendar.get(Calendar.YEAR) == maxDate.year() && selectCalendar.get(Calendar.MONTH) == maxDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == maxDate.dayOfMonth() && selectCalendar.get(Calendar.HOUR_OF_DAY) == maxDate.hour() && selectCalendar.get(Calendar.MINUTE) == maxDate.minute()) max = maxDate.second()
        var min = 0
        if (selectCalendar.get(Calendar.YEAR) == minDate.year() && selectCalendar.get(Calendar.MONTH) == minDate.month() && selectCalendar.get(Calendar.DAY_OF_MONTH) == minDate.dayOfMonth() && selectCalendar.get(Calendar.HOUR_OF_DAY) == minDate.hour() && selectCalendar.get(Calendar.MINUTE) == minDate.minute()) min = minDate.second()
        val list = (min..max).toMutableList()
        mSecondWheelPicker.data = list
    }

    /**
     * The year list spans the bounds in full; the finer lists then trim it to the partial first
     * and last years.
     */
    private fun buildYear() {
        val min = minDate.year()
        val max = maxDate.year()
        val list = (min..max).toMutableList()
        mYearWheelPicker.data = list
    }

    /**
     * Each calendar field is looked up by value in its wheel's list. A value missing from the list
     * (index -1) leaves that wheel where it was, and the month is looked up as 1..12 to match the
     * list.
     */
    private fun setSelectDate() {
        var index = mYearWheelPicker.data.indexOf(selectCalendar.get(Calendar.YEAR))
        if (index != -1) mYearWheelPicker.selectedItemPosition = index
        index = mMonthWheelPicker.data.indexOf(selectCalendar.get(Calendar.MONTH) + 1)
        if (index != -1) mMonthWheelPicker.selectedItemPosition = index
        index = mDayWheelPicker.data.indexOf(selectCalendar.get(Calendar.DAY_OF_MONTH))
        if (index != -1) mDayWheelPicker.selectedItemPosition = index
        index = mHourWheelPicker.data.indexOf(selectCalendar.get(Calendar.HOUR_OF_DAY))
        if (index != -1) mHourWheelPicker.selectedItemPosition = index
        index = mMinuteWheelPicker.data.indexOf(selectCalendar.get(Calendar.MINUTE))
        if (index != -1) mMinuteWheelPicker.selectedItemPosition = index
        index = mSecondWheelPicker.data.indexOf(selectCalendar.get(Calendar.SECOND))
        if (index != -1) mSecondWheelPicker.selectedItemPosition = index
    }

    /**
     * The day is set to 1 first so that changing the month or year cannot roll over into a later
     * month. It is then restored, capped to the new month's length: 31 January 2023 moved to
     * February becomes 28 February 2023.
     */
    private fun setKeepingDay(field: Int, value: Int) {
        val day = selectCalendar.get(Calendar.DAY_OF_MONTH)
        selectCalendar.set(Calendar.DAY_OF_MONTH, 1)
        selectCalendar.set(field, value)
        selectCalendar.set(Calendar.DAY_OF_MONTH, minOf(day, selectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
    }

    /**
     * A selection past a bound jumps to the bound as a whole. For example, picking maxDate's year
     * while a later month is selected yields maxDate itself.
     */
    private fun clampSelect() {
        if (selectCalendar.time < minDate) selectCalendar.time = minDate
        if (selectCalendar.time > maxDate) selectCalendar.time = maxDate
    }

    /**
     * Subclasses only update selectCalendar in onDatePick. The change listener is always notified
     * afterwards, so it receives the already clamped value.
     */
    abstract inner class JYOnWheelListener : WheelPicker.OnWheelChangeListener {
        override fun onWheelScrolled(offset: Int) {
        }

        override fun onWheelScrollStateChanged(state: Int) {
        }

        override fun onWheelSelected(position: Int) {
            onDatePick(position)
            onDateChangedListener?.onDateChanged(selectCalendar.time)
        }

        abstract fun onDatePick(position: Int)
    }

    /**
     * Shows the year wheel and returns this so calls can be chained. Calling it again replaces the
     * listener.
     */
    fun year(): JYDateLayout {
        mYearWheelPicker.visibility = View.VISIBLE
        mYearWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // The wheel data holds the Ints from buildYear. A new year can change the month
                // range at a bound year and the day count for February, so every finer list is
                // rebuilt.
                setKeepingDay(Calendar.YEAR, mYearWheelPicker.data[position] as Int)
                clampSelect()
                buildMonth()
                buildDay()
                buildHour()
                buildMinute()
                buildSecond()
                // The rebuilt lists may start at different values, so every wheel is re-positioned
                // by value rather than keeping its old index.
                setSelectDate()
            }
        }
        return this;
    }

    fun month(): JYDateLayout {
        mMonthWheelPicker.visibility = View.VISIBLE
        mMonthWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // Subtracting 1 turns the shown 1..12 value back into Calendar's zero-based month.
                setKeepingDay(Calendar.MONTH, mMonthWheelPicker.data[position] as Int-1)
                clampSelect()
                buildDay()
                buildHour()
                buildMinute()
                buildSecond()
                setSelectDate()
            }
        }
        return this;
    }

    fun day(): JYDateLayout {
        mDayWheelPicker.visibility = View.VISIBLE
        mDayWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // The day can be set directly, because buildDay limits the list to days that exist
                // in the selected month.
                selectCalendar.set(Calendar.DAY_OF_MONTH, mDayWheelPicker.data[position] as Int)
                clampSelect()
                buildHour()
                buildMinute()
                buildSecond()
                setSelectDate()
            }
        }
        return this;
    }

    fun hour(): JYDateLayout {
        mHourWheelPicker.visibility = View.VISIBLE
        mHourWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // Changing the hour can only move the selection onto or off a bound's hour, which
                // affects just the minute and second ranges.
                selectCalendar.set(Calendar.HOUR_OF_DAY, mHourWheelPicker.data[position] as Int)
                clampSelect()
                buildMinute()
                buildSecond()
                setSelectDate()
            }

        }
        return this;
    }

    fun minute(): JYDateLayout {
        mMinuteWheelPicker.visibility = View.VISIBLE
        mMinuteWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // Only the second range depends on the minute, so it is the only list rebuilt
                // here.
                selectCalendar.set(Calendar.MINUTE, mMinuteWheelPicker.data[position] as Int)
                clampSelect()
                buildSecond()
                setSelectDate()
            }
        }
        return this;
    }

    fun second(): JYDateLayout {
        mSecondWheelPicker.visibility = View.VISIBLE
        mSecondWheelPicker.onWheelChangeListener = object : JYOnWheelListener() {
            override fun onDatePick(position: Int) {
                // No list depends on seconds, and buildSecond has already limited this list to
                // values inside the bounds.
                selectCalendar.set(Calendar.SECOND, mSecondWheelPicker.data[position] as Int)
            }

        }
        return this;
    }

    /**
     * Receives selectCalendar's time after every wheel selection handled by JYOnWheelListener.
     */
    interface OnDateChangeListener {
        fun onDateChanged(date: Date)
    }
}
