/*
 * Wraps DateLabelUtils to give the booking card its last offered day and to compare two days.
 */
package app.common.base.utils;

/**
 * Dates of the home booking card, as "yyyy-MM-dd".
 */
public class DateHelper {

    /** The last day the departure time picker offers. */
    public static String getServerDate() {
        return DateLabelUtils.getLastDate();
    }

    /** 0 when both are the same day, 1 when the second is later, -1 when it is earlier. */
    public static int compareDate(String first, String second) {
        // A date that cannot be parsed makes daysBetween return Integer.MIN_VALUE, which gives -1.
        return Integer.signum(DateLabelUtils.daysBetween(first, second));
    }
}
