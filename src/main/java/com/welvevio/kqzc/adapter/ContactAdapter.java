/*
 * Rows with an icon and a name. The constructor takes icons before names but passes names first.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 联系我们列表
 */
public class ContactAdapter extends TextRowAdapter {

    public ContactAdapter(Context context, int[] icons, String[] names) {
        super(context, names, icons, null);
    }
}
