/*
 * Name rows with a price string on the right at the same index; the row count comes from names.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 费用明细：名称和金额
 */
public class FeeAdapter extends TextRowAdapter {

    public FeeAdapter(Context context, String[] names, String[] prices) {
        super(context, names, null, prices);
    }
}
