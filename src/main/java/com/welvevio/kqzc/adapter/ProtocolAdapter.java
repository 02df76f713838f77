/*
 * Protocol name rows with optional icons, taking names before icons like TextRowAdapter.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 协议列表
 */
public class ProtocolAdapter extends TextRowAdapter {

    public ProtocolAdapter(Context context, String[] names, int[] icons) {
        super(context, names, icons, null);
    }
}
