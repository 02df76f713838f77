/*
 * Static, stateless helpers that turn numbers into display text, compare dotted version strings,
 * check whether one fixed package is installed, and split card numbers into spaced groups.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Text for amounts, prices, distances and card numbers, and the version comparison of the update check.
 */
public class NumberFormatUtils {

    /** An amount with at most two decimals and no trailing zeros: 12.5, 8. */
    public static String formatAmount(double amount) {
        // Rounds half up to two decimals from the value's decimal text, so 2.675 gives 2.68 and
        // 8.0 gives "8". The pattern then drops trailing zeros, and the decimal separator follows
        // the default locale.
        return new DecimalFormat("0.##").format(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP));
    }

    /** A price with two decimals: 12.50. */
    public static String formatPrice(double price) {
        // Uses the same rounding as formatAmount, but the pattern keeps both decimals: 12.5 gives
        // "12.50" and 3 gives "3.00".
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP));
    }

    /** A distance with at most two decimals: 2.35. */
    public static String formatDistance(double distance) {
        return formatAmount(distance);
    }

    /**
     * Compares two versions like "1.2.10" part by part as numbers: 1 when the first is newer, 0 when
     * they are the same, -1 when it is older. A missing part counts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // Runs to the longer length, so "1.2" and "1.2.0" compare equal. "1.2.10" against "1.2.9"
        // stops at the third part, where 10 > 9, and gives 1.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseInt(String part) {
        // Strips non-digits, so "2b" counts as 2 and a part with no digits counts as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when no package with this id is installed,
            // which is the false case.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 6222 0000 1111 2222 */
    public static String formatCardNumber16(String cardNumber) {
        return group(cardNumber, 4, 4, 4, 4);
    }

    /** 6222 0000 1111 22223 */
    public static String formatCardNumber17(String cardNumber) {
        return group(cardNumber, 4, 4, 4, 5);
    }

    /** 6222 0000 1111 2222 333 */
    public static String formatCardNumber19(String cardNumber) {
        return group(cardNumber, 4, 4, 4, 4, 3);
    }

    private static String group(String cardNumber, int... sizes) {
        String digits = cardNumber.replaceAll(" ", "").trim();
        StringBuilder text = new StringBuilder();
        int start = 0;
        for (int size : sizes) {
            // Grouping stops when the digits run out, so "622200001" with sizes 4,4,4,4 gives
            // "6222 0000 1". Digits beyond the sum of the sizes are dropped.
            if (start >= digits.length()) {
                break;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(digits, start, Math.min(digits.length(), start + size));
            start += size;
        }
        return text.toString();
    }
}
