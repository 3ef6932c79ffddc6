package com.talvira.health.mobileclinic.view.workRoom.registrationRecord;

import java.util.Calendar;

/**
 * Today's date parts, for DatePicker.init. The month is zero-based like Calendar.MONTH.
 */
public class DateUtils {

    public static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int thisMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int thisDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
