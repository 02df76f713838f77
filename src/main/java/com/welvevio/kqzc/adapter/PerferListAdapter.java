/*
 * Preference rows with an icon and a name; the icons come first in the arguments but second when
 * passed on.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 我的偏好列表
 */
public class PerferListAdapter extends TextRowAdapter {

    public PerferListAdapter(Context context, int[] icons, String[] names) {
        super(context, names, icons, null);
    }
}
