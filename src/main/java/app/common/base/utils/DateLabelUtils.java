/*
 * Builds "yyyy-MM-dd" strings by parsing a day, adding days with Calendar and formatting it again.
 * The fixed-offset helpers and getLastDate all go through plusDays, and daysBetween measures the
 * gap between two such strings.
 */
package app.common.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The days a ride can be booked for, as "yyyy-MM-dd": the start day and the four after it.
 */
public class DateLabelUtils {

    /** Days that can be booked, counting today. */
    public static final int BOOKABLE_DAYS = 5;

    private static final String PATTERN = "yyyy-MM-dd";

    /** The last bookable day. */
    public static String getLastDate() {
        // Today plus BOOKABLE_DAYS - 1 = 4 days, so today and the four days after it make five
        // bookable days.
        return plusDays(new SimpleDateFormat(PATTERN, Locale.US).format(new Date()), BOOKABLE_DAYS - 1);
    }

    public static String currentDay(String day) {
        return plusDays(day, 0);
    }

    public static String plusOneDay(String day) {
        return plusDays(day, 1);
    }

    public static String plusTwoDays(String day) {
        return plusDays(day, 2);
    }

    public static String plusThreeDays(String day) {
        return plusDays(day, 3);
    }

    public static String plusFourDays(String day) {
        return plusDays(day, 4);
    }

    public static String plusDays(String day, int days) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(day));
            // Calendar carries over the month and year: two days after the 30th of a 31-day month
            // is the 1st of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // Input that cannot be parsed comes back unchanged.
            return day;
        }
    }

    /** Whole days from the first "yyyy-MM-dd" to the second (0 the same day, 1 the next...). */
    static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            // Rounding absorbs an hour gained or lost to daylight saving: a 23-hour gap is 0.96
            // days and rounds to 1.
            return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            return Integer.MIN_VALUE;
        }
    }
}
