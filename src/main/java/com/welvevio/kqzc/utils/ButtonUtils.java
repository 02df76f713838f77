/*
 * Rejects clicks within 400 ms of the last accepted one, using one timestamp shared by all
 * callers.
 */
package com.welvevio.kqzc.utils;

public class ButtonUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
