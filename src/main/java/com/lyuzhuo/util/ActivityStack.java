/*
 * A static, shared list of open activities that callers add to and remove from themselves;
 * AppManager finishes them all.
 */
package com.lyuzhuo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面
 */
public class ActivityStack {
    public static List<Activity> activities = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
