/*
 * Label rows with values at the same index shown on the right, built on TextRowAdapter.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 预约信息：标题和内容
 */
public class OrderInfoAdapter extends TextRowAdapter {

    public OrderInfoAdapter(Context context, String[] labels, String[] values) {
        super(context, labels, null, values);
    }
}
