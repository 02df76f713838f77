/*
 * Holds one process-wide integer status, starting at STATUS_ZERO, behind a lazily created
 * singleton. getInstance uses double-checked locking on the class, while setStatus and getStatus
 * read and write the field directly without locking.
 */
package com.welvevio.kqzc.app;

/**
 * APP 状态
 */
public class AppStatusManager {
    public static class AppStatusConstant {
        public final static int STATUS_ZERO = 0;
        public final static int STATUS_ONE = 1;
    }

    private int status = AppStatusConstant.STATUS_ZERO;
    private static AppStatusManager instance = null;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
