/*
 * Fills one row of the timed-car line list from a TimerCarLine, using the shared record row
 * layout.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.TimerCarLine;
import java.util.ArrayList;

/**
 * 定时专车线路列表
 */
public class TimerCarListAdapter extends ListItemAdapter {

    public TimerCarListAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        // Every item must be a TimerCarLine; anything else fails here with a ClassCastException.
        TimerCarLine o = (TimerCarLine) item;
        setText(view, R.id.textViewItemTitle, o.fromName + " - " + o.endName);
        setText(view, R.id.textViewItemContent, o.carModel);
        setText(view, R.id.textViewItemTime, o.date + " " + o.time);
        // price is a double, so a price of 25 shows as "25.0元".
        setText(view, R.id.textViewItemAmount, o.price + "元");
    }
}
