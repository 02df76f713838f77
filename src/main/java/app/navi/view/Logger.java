/*
 * Logs to Log.e, with the class name as tag and the method name as message.
 */
package app.navi.view;

import android.util.Log;

/** Error log of the navigation code. */
public final class Logger {
    public static void error(Throwable throwable, String className, String method) {
        Log.e(className, method, throwable);
    }
}
