/*
 * Opens the dialer for a number and formats millisecond times with a caller-chosen pattern.
 */
package com.welvevio.kqzc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeZoneUtil {

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer, and the user places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** time in milliseconds, in the default time zone. */
    public static String formatTime(String pattern, long time) {
        // The pattern follows SimpleDateFormat syntax; an invalid one throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
