/*
 * Small Date helpers that format, shift by days and parse using a default "yyyy-MM-dd" pattern.
 */
package com.talvira.health.medicalrecord.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Date.fmt(style: String = "yyyy-MM-dd"): String = SimpleDateFormat(style).format(this)

/**
 * Overflowing days roll over because Calendar is lenient by default, so Jan 31 plus 1 gives Feb 1.
 */
fun Date.plus(num: Int = 1) =
        Calendar.getInstance().let {
            it.time = this
            it.set(Calendar.DAY_OF_MONTH, it.get(Calendar.DAY_OF_MONTH) + num)
            it.time
        }

fun CharSequence.toDate(style: String = "yyyy-MM-dd"): Date? = this.toString().toDate(style)

/**
 * Unparseable text throws ParseException instead of returning null.
 */
fun String.toDate(style: String = "yyyy-MM-dd"): Date? = SimpleDateFormat(style).parse(this)
