/*
 * Reads "flag" from PrefUtil as an int. A missing key gives 0, and non-numeric text makes parseInt
 * throw NumberFormatException.
 */
package app.navi.view;

import android.content.Context;

/** Configuration read from the navigation preferences. */
public final class ConfigUtil2 {
    /** The override flag: 1 lifts the limits; 0 when unset. */
    public static int getFlag(Context context) {
        String flag = PrefUtil.get(context, "flag");
        return flag == null ? 0 : Integer.parseInt(flag);
    }
}
