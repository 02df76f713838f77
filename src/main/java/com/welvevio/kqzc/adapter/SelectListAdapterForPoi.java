/*
 * Lists place-search results, with each row showing the place name and an address line built from
 * city, ad and snippet. It keeps a selectedPosition that starts at 0, or at the given index, and
 * that setPois resets to 0. getView never reads this value, so the selection changes no row's
 * look, and callers read it back through getSelectedPosition.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.BaseActivity;
import com.welvevio.kqzc.bean.POISearchBean;

import java.util.List;

/**
 * list适配器
 */
public class SelectListAdapterForPoi extends BaseAdapter {

    private Context context;
    private BaseActivity activity;
    private List<POISearchBean> pois;
    private ViewHolder viewHolder;
    /**
     * The default is 0, and only setSelectedPosition, setPois and the constructors change it.
     */
    private int selectedPosition = 0;

    public SelectListAdapterForPoi(Context context, List<POISearchBean> pois) {
        this(context, pois, 0);
    }

    public SelectListAdapterForPoi(Context context, List<POISearchBean> pois, int position) {
        this.context = context;
        this.pois = pois;
        this.selectedPosition = position;
    }

    public void setPois(List<POISearchBean> pois) {
        this.pois = pois;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    public POISearchBean getPoi(int position) {
        // There is no null check here, while getCount treats a null list as empty.
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_common_select_item_poi, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.detailsAddress = (TextView) convertView.findViewById(R.id.detailsAddress);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(getPoi(position).name);
        // City is always added followed by a space. A non-empty ad adds itself plus a space, and a
        // non-empty snippet follows. For example, city "A", ad "C" and snippet "B" give "A C B",
        // while an empty ad gives "A B".
        String detailsAddress = getPoi(position).city + " ";
        if (!TextUtils.isEmpty(getPoi(position).ad))
            detailsAddress += getPoi(position).ad + " ";
        if (!TextUtils.isEmpty(getPoi(position).snippet))
            detailsAddress += getPoi(position).snippet;
        viewHolder.detailsAddress.setText(detailsAddress);

        return convertView;
    }


    private static class ViewHolder {
        TextView name;
        TextView detailsAddress;
    }

}
