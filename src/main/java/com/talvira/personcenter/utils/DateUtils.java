/*
 * Static calendar helpers on the default Calendar and time zone: each call builds a fresh Calendar
 * or SimpleDateFormat, and daysBetween compares the starts of two days.
 */
package com.talvira.personcenter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers shared by the person centre, the patient list and the work room.
 */
public class DateUtils {

    public static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int thisMonth() {
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int thisDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String formatToString(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date subtractDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative days moves forward; add rolls over months, e.g. March 1 minus 1 gives the
        // last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /** Whole calendar days from date to today, as text ("0" for today, "1" for yesterday). */
    public static String daysBetween(Date date) {
        // toDays truncates, e.g. yesterday 23:59 against today 10:00 compares two midnights 24
        // hours apart and gives "1"; a future date gives a negative count.
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(startOfDay(new Date()) - startOfDay(date)));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The DST offset keeps a day across a clock change whole: a 23-hour day plus 1 hour gives
        // 24 hours, so it counts as 1, not 0.
        return calendar.getTimeInMillis() + calendar.get(Calendar.DST_OFFSET);
    }
}
