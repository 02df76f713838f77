/*
 * Singleton holding one Context set by init; getContext returns null until init has been called.
 */
package com.lyuzhuo.util;

import android.content.Context;

/**
 * 全局 Context
 */
public class ContextManager {
    private static final ContextManager instance = new ContextManager();
    private Context context;

    public static ContextManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
