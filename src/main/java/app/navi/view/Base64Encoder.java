/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern, using Locale.CHINA names and
 * a new formatter for each call.
 */
package app.navi.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formatting helpers of the navigation code. */
public final class Base64Encoder {
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
