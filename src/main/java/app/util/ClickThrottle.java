/*
 * Throttles rapid clicks using one static timestamp shared by all callers, guarded by a class-wide
 * lock.
 */
package app.util;

/**
 * 按钮点击频率控制
 */

public class ClickThrottle {

    public static long lastClickTime = 0;
    private static final int SPACE_TIME = 400;//单位毫秒

    /**
     * 在给定的时间内控制多次快速点击,默认400ms
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowFastClick;
        // Example: last accepted at 1000 ms, call at 1300 gives 300 < 400, so it returns true and
        // the timestamp stays at 1000.
        if (currentTime - lastClickTime < SPACE_TIME) {
            isAllowFastClick = true;
        } else {
            lastClickTime = currentTime;
            isAllowFastClick = false;
        }
        return isAllowFastClick;
    }

}
