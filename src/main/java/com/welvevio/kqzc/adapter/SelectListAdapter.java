/*
 * A single-choice list of plain strings in which the row at selectedPosition shows a check image.
 * The selection starts at 0, or at the index given to the three-argument constructor, and moves
 * with setSelectedPosition. Whenever setItems replaces the list, the selection is reset to 0, and
 * each change redraws the list.
 */
package com.welvevio.kqzc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.BaseActivity;

import java.util.List;

/**
 * list适配器
 */
public class SelectListAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<String> items;
    private ViewHolder viewHolder;
    /**
     * The default of 0 marks the first row, so a row shows as chosen before the user picks one.
     */
    private int selectedPosition = 0;

    public SelectListAdapter(BaseActivity activity, List<String> items) {
        this(activity, items, 0);
    }

    public SelectListAdapter(BaseActivity activity, List<String> items, int position) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = position;
    }

    public void setItems(List<String> items) {
        this.items = items;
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
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public String getEntry(int position) {
        // Unlike getCount, this has no null check. Inside getView it is only reached for positions
        // below getCount, which is 0 when items is null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.list_common_select_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String entry = getEntry(position);
        viewHolder.name.setText(entry);
        // INVISIBLE hides the check but keeps its space, so row text does not shift as the
        // selection moves.
        if (selectedPosition == position)
            viewHolder.selected.setVisibility(View.VISIBLE);
        else
            viewHolder.selected.setVisibility(View.INVISIBLE);

        return convertView;
    }


    private static class ViewHolder {
        TextView name;
        ImageView selected;
    }

}
