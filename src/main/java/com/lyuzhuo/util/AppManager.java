/*
 * Finishes every activity in ActivityStack's list, iterating over a copy, then empties the list.
 */
package com.lyuzhuo.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 退出程序：关闭所有界面
 */
public class AppManager {
    public static void exitApp() {
        for (Activity activity : new ArrayList<Activity>(ActivityStack.activities)) {
            activity.finish();
        }
        ActivityStack.activities.clear();
    }
}
