/*
 * Extension functions that turn "yyyy-MM-dd" text into a Date and back, and read single calendar
 * fields from a Date in the default time zone.
 */
package com.talvira.common.widget.calendar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * A new SimpleDateFormat is made on each call; parse throws ParseException when the text does not
 * begin with a parsable date.
 */
fun String.toDate(): Date {
    val s = SimpleDateFormat("yyyy-MM-dd")
    return s.parse(this)
}

fun Date.toYYYY_MM_DD(): String {
    val s = SimpleDateFormat("yyyy-MM-dd")
    return s.format(this)
}

fun Date.toYYYY_MM(): String {
    val s = SimpleDateFormat("yyyy-MM")
    return s.format(this)
}

fun Date.dayOfMonth(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.DAY_OF_MONTH)
}

/**
 * Calendar.MONTH is zero-based, so January gives 0, matching the month values MonthLayout compares
 * against.
 */
fun Date.month(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.MONTH)
}

fun Date.year(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.YEAR)
}

/**
 * 24-hour value, from 0 to 23.
 */
fun Date.hour(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.HOUR_OF_DAY)
}

fun Date.minute(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.MINUTE)
}

fun Date.second(): Int {
    val c = Calendar.getInstance()
    c.time = this
    return c.get(Calendar.SECOND)
}
