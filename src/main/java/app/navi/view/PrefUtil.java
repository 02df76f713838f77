/*
 * Reads and writes strings in the private "navi_pref" SharedPreferences file. get returns null for
 * a missing key. put and remove use apply, which updates memory at once and writes to disk in the
 * background.
 */
package app.navi.view;

import android.content.Context;

/** String values kept in the navigation preferences. */
public final class PrefUtil {
    private static final String NAME = "navi_pref";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
