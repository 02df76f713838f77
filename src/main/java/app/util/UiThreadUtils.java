/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, so work queued from
 * any thread runs on the UI thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程功能通用类
 */

public class UiThreadUtils {
    public final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Removes only pending posts of this same Runnable instance.
     */
    public static void cancel(Runnable r) {
        MAIN_HANDLER.removeCallbacks(r);
    }


    public static void post(Runnable r) {
        MAIN_HANDLER.post(r);
    }


    public static void postDelayed(Runnable r, long delay) {
        MAIN_HANDLER.postDelayed(r, delay);
    }
}
