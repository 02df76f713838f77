/*
 * Binds LineInfo entries into the record layout with the name and line description.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.LineInfo;
import java.util.ArrayList;

/**
 * 专线列表
 */
public class LineListAdapter extends ListItemAdapter {

    public LineListAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        LineInfo o = (LineInfo) item;
        setText(view, R.id.textViewItemTitle, o.name);
        setText(view, R.id.textViewItemContent, o.lineInfo);
        // The driver count goes in the time slot, so 4 shows 4位司机; the amount slot is never set.
        setText(view, R.id.textViewItemTime, o.driverCount + "位司机");
    }
}
