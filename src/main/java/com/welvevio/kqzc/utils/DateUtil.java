/*
 * Gives a calendar date a number of days from now, in the default time zone and locale.
 */
package com.welvevio.kqzc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    /** Today plus days, as yyyy-MM-dd. */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries over month and year ends, and a negative count goes back;
        // for example, -1 on the first of a month gives the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
