/*
 * Lists the user's orders, with one row per order showing the amount, start time, a status label
 * and the from and to places. The label is chosen from the order's state and, for "create" and
 * "accept", also from its order_type. More orders are added through addOrders, which adopts the
 * first list it receives or appends into the list already held, then redraws.
 */
package com.welvevio.kqzc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.MyOrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * list适配器
 */
public class MyOrderAdapter extends BaseAdapter {
    private Activity activity;
    private List<MyOrderBean> orders;
    private ViewHolder viewHolder;
    private int selectedPosition = -1;
    /**
     * Shows month-day and hour-minute with no year, using the device's default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public MyOrderAdapter(Activity activity, List<MyOrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_my_order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
            viewHolder.fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            viewHolder.endTv = (TextView) convertView.findViewById(R.id.end_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyOrderBean bean = orders.get(position);
        // time is multiplied by 1000 because Date takes milliseconds, so the value is treated as
        // seconds; for example, 60 becomes 60000 ms.
        Date date = new Date(bean.time * 1000);

        viewHolder.priceTv.setText("¥" + bean.pay_amount);
        viewHolder.timeTv.setText(dateFormat.format(date));
        // The color is reset to black before a label is chosen because the two Bespeak branches
        // set their own color, and a recycled row would otherwise keep it.
        viewHolder.stateTv.setTextColor(Color.BLACK);
        // States are compared ignoring case and checked in order, and the first match wins. For
        // example, state "accept" with order_type "Bespeak" gives "已预约" in the custom color. A
        // state that matches no branch leaves the label text as it was.
        if (bean.state.equalsIgnoreCase("create") && bean.order_type.equalsIgnoreCase("Now"))
            viewHolder.stateTv.setText("等待司机接单");
        else if (bean.state.equalsIgnoreCase("create") && bean.order_type.equalsIgnoreCase("Bespeak")) {
            viewHolder.stateTv.setText("待接单");
            // The 0xff alpha byte makes this ARGB value fully opaque.
            viewHolder.stateTv.setTextColor(0xffffd705);
        } else if (bean.state.equalsIgnoreCase("enter"))
            viewHolder.stateTv.setText("等待司机服务");
        else if (bean.state.equalsIgnoreCase("start"))
            viewHolder.stateTv.setText("正在服务");
        else if (bean.state.equalsIgnoreCase("end"))
            viewHolder.stateTv.setText("等待账单结算");
        else if (bean.state.equalsIgnoreCase("pcancel"))
            viewHolder.stateTv.setText("已取消");
        else if (bean.state.equalsIgnoreCase("dcancel"))
            viewHolder.stateTv.setText("司机已取消");
        else if (bean.state.equalsIgnoreCase("ptimeout"))
            viewHolder.stateTv.setText("乘客超时");
        else if (bean.state.equalsIgnoreCase("dtimeout"))
            viewHolder.stateTv.setText("司机超时");
        else if (bean.state.equalsIgnoreCase("abort"))
            viewHolder.stateTv.setText("服务终止");
        else if (bean.state.equalsIgnoreCase("accept") && bean.order_type.equalsIgnoreCase("Now"))
            viewHolder.stateTv.setText("司机已接单");
        else if (bean.state.equalsIgnoreCase("accept") && bean.order_type.equalsIgnoreCase("Bespeak")) {
            viewHolder.stateTv.setText("已预约");
            viewHolder.stateTv.setTextColor(0xffffd705);
        } else if (bean.state.equalsIgnoreCase("finish"))
            viewHolder.stateTv.setText("服务完成");
        else if (bean.state.equalsIgnoreCase("ok"))
            viewHolder.stateTv.setText("司机到达上车点");
        else if (bean.state.equalsIgnoreCase("go"))
            viewHolder.stateTv.setText("司机已出发");
        viewHolder.fromTv.setText(bean.source);
        viewHolder.endTv.setText(bean.target);

        return convertView;
    }


    private static class ViewHolder {
        TextView priceTv;
        TextView timeTv;
        TextView stateTv;
        TextView fromTv;
        TextView endTv;
    }

    /**
     * When no list is held, addOrders adopts the given list itself. Otherwise it appends into the
     * held list, which is the same object passed to the constructor or setOrders, so the caller's
     * list grows as well.
     */
    public void addOrders(List<MyOrderBean> addOrders) {
        if (orders == null) {
            setOrders(addOrders);
            notifyDataSetChanged();
        } else {
            orders.addAll(addOrders);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addOrders, this setter does not call notifyDataSetChanged itself.
     */
    public void setOrders(List<MyOrderBean> orders) {
        this.orders = orders;
    }
}
