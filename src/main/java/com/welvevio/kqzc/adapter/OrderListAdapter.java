/*
 * Binds OrderListInfo entries into the record layout: route, status label, order time and total
 * price.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.OrderListInfo;
import java.util.ArrayList;

/**
 * 我的订单列表
 */
public class OrderListAdapter extends ListItemAdapter {

    public OrderListAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_record);
    }

    @Override
    void bind(View view, Object item) {
        OrderListInfo o = (OrderListInfo) item;
        setText(view, R.id.textViewItemTitle, o.startPoint.address + " - " + o.endPoint.address);
        // Only status 6 and -1 have their own labels; every other value, including unknown ones,
        // shows 未完成.
        setText(view, R.id.textViewItemContent, o.status == 6 ? "已完成" : o.status == -1 ? "已取消" : "未完成");
        setText(view, R.id.textViewItemTime, o.orderTime);
        setText(view, R.id.textViewItemAmount, o.totalPrice + "元");
    }
}
