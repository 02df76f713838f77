/*
 * Question-only rows in the FAQ layout, with no icons or values, built through TextRowAdapter's
 * explicit-layout constructor.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import com.welvevio.kqzc.R;

/**
 * 常见问题列表
 */
public class FaqAdapter extends TextRowAdapter {

    public FaqAdapter(Context context, String[] questions) {
        super(context, questions, null, null, R.layout.kqzc1_item_faq);
    }
}
