/*
 * One day as day, zero-based month and year; month pages use day 1.
 */
package com.talvira.common.widget.calendar

data class CalendarModel(var day: Int, var month: Int, var year: Int)
