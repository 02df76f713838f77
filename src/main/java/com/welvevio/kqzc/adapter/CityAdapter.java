/*
 * Binds each CityInfo's name into the single-text row layout.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CityInfo;
import java.util.ArrayList;

/**
 * 服务城市列表
 */
public class CityAdapter extends ListItemAdapter {

    public CityAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_text);
    }

    @Override
    void bind(View view, Object item) {
        CityInfo o = (CityInfo) item;
        setText(view, R.id.textViewItemName, o.name);
    }
}
