/*
 * Settings name rows with optional icons, taking names before icons like TextRowAdapter.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 设置列表
 */
public class SettingListAdapter extends TextRowAdapter {

    public SettingListAdapter(Context context, String[] names, int[] icons) {
        super(context, names, icons, null);
    }
}
