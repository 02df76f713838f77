/*
 * Turns a yyyy-MM-dd day into 今天, 明天 or 后天 when it equals today plus 0, 1 or 2 days, and otherwise
 * into month and day. Text that does not parse comes back unchanged.
 */
package common.helper.app.util;

import app.common.base.utils.DateLabelUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A day "yyyy-MM-dd" as the pickers show it: 今天, 明天, 后天, or the month and day.
 */
public class DayTextUtils {

    public static String formatDay(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(new Date());
        String[] labels = {"今天", "明天", "后天"};
        for (int i = 0; i < labels.length; i++) {
            // The match compares strings, so day must be in exactly the form plusDays returns.
            if (DateLabelUtils.plusDays(today, i).equals(day)) {
                return labels[i];
            }
        }
        try {
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(format.parse(day));
        } catch (Exception e) {
            return day;
        }
    }
}
