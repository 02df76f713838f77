// Stand-in for the UMeng SDK (com.umeng, not served by any registry): analytics, which here only writes the page
// sessions it is told of to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * Only logs the flag, while the UMeng SDK catches and reports uncaught exceptions when this is
     * on.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "catch uncaught exceptions: " + enabled);
    }
}
