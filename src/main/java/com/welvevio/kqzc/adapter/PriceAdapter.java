/*
 * Shows bill lines as rows of item name and amount. The line whose item is "服务费" is drawn with its
 * name cleared and its price hidden.
 */
package com.welvevio.kqzc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.BillBean;

import java.util.List;

/**
 * list适配器
 */
public class PriceAdapter extends BaseAdapter {
    private Activity activity;
    private List<BillBean> bills;
    private ViewHolder viewHolder;

    public PriceAdapter(Activity activity, List<BillBean> bills) {
        this.activity = activity;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is held; otherwise List.get applies its usual bounds check.
        return bills != null ? bills.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_price_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The "服务费" item shows neither name nor price. Any other item shows its name and its
        // amount prefixed with "¥".
        BillBean bean = bills.get(position);
        // The name is cleared first so that the "服务费" row, which skips setting a name, does not
        // show a name left over from a recycled row.
        viewHolder.nameTv.setText("");

        if (bean.item.equals("服务费"))
            viewHolder.priceTv.setVisibility(View.GONE);
        else {
            viewHolder.nameTv.setText(bean.item);
            viewHolder.priceTv.setVisibility(View.VISIBLE);
        }
        // This second check on the same item sets the amount text, and the visibility it sets
        // matches what the first check already set.
        if (bean.item.equals("服务费"))
            viewHolder.priceTv.setVisibility(View.GONE);
        else {
            // The amount is appended after "¥" in whatever string form it has, so 12.5 shows as
            // "¥12.5".
            viewHolder.priceTv.setText("¥" + bean.amount);
            viewHolder.priceTv.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    private static class ViewHolder {
        TextView nameTv;
        TextView priceTv;
    }

}
