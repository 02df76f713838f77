/*
 * Reads and writes strings in one private preferences file; a missing key reads as an empty
 * string.
 */
package com.lyuzhuo.storage;

import android.content.Context;

/**
 * 本地保存的设置，一个文件
 */
public class PreferenceStore {
    private static final String NAME = "kqzc";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
