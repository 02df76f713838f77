/*
 * Binds CityLine entries into the record layout, using its four text slots for the name,
 * description, driver count and price.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CityLine;
import java.util.ArrayList;

/**
 * 城际专线列表
 */
public class CityLineAdapter extends ListItemAdapter {

    public CityLineAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        CityLine o = (CityLine) item;
        setText(view, R.id.textViewItemTitle, o.name);
        setText(view, R.id.textViewItemContent, o.description);
        // The time slot holds the driver count; for example, 3 shows 3位司机.
        setText(view, R.id.textViewItemTime, o.driverCount + "位司机");
        setText(view, R.id.textViewItemAmount, o.price + "元");
    }
}
