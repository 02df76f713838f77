/*
 * Binds BookingForm entries into the record layout, with the name as title and "from - to" as
 * content.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.BookingForm;
import java.util.ArrayList;

/**
 * 一键预约列表
 */
public class OneKeyReserveAdapter extends ListItemAdapter {

    public OneKeyReserveAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        BookingForm o = (BookingForm) item;
        setText(view, R.id.textViewItemTitle, o.name);
        // A missing endpoint becomes an empty side; from named A and to null gives "A - ".
        setText(view, R.id.textViewItemContent, (o.from == null ? "" : o.from.name) + " - " + (o.to == null ? "" : o.to.name));
    }
}
