/*
 * Binds RecordItem evaluations into the record layout.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.RecordItem;
import java.util.ArrayList;

/**
 * 司机的评价
 */
public class EvaluationAdapter extends ListItemAdapter {

    public EvaluationAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        RecordItem o = (RecordItem) item;
        setText(view, R.id.textViewItemTitle, o.title);
        setText(view, R.id.textViewItemContent, o.content);
        setText(view, R.id.textViewItemTime, o.time);
        // The amount slot is cleared explicitly, so evaluations show no figure even though the
        // shared record layout has that slot.
        setText(view, R.id.textViewItemAmount, "");
    }
}
