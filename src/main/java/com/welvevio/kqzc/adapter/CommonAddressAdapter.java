/*
 * Binds CommonAddress entries into the record layout, with the name as title and the location's
 * address as content.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CommonAddress;
import java.util.ArrayList;

/**
 * 常用地址列表
 */
public class CommonAddressAdapter extends ListItemAdapter {

    public CommonAddressAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        CommonAddress o = (CommonAddress) item;
        setText(view, R.id.textViewItemTitle, o.name);
        // The time and amount slots are never set here.
        setText(view, R.id.textViewItemContent, o.location.address);
    }
}
