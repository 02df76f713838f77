/*
 * Thin wrappers over android.util.Log that accept any object as tag or message.
 */
package com.welvevio.kqzc.utils;

import android.util.Log;

/**
 * 日志: the tag is a String as given, or the simple class name of any other object.
 */
public class LogUtils {

    public static void debug(Object tag, Object msg) {
        // A null msg is logged as the text "null" via String.valueOf.
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void error(Object tag, Object msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void debugByObject(Object src, String msg) {
        Log.d(tag(src), msg);
    }

    private static String tag(Object tag) {
        // For example, tag(this) inside a class named MainActivity gives "MainActivity", while
        // tag("Pay") stays "Pay".
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }
}
