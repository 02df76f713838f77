/*
 * Shows one checkbox row per name and reads each row's checked state from a boolean array the
 * caller passes in. Only the reference to that array is stored, so the caller changes entries and
 * calls notifyDataSetChanged to redraw. The array must be at least as long as names.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import com.welvevio.kqzc.R;

/**
 * 单选列表：选中状态由界面持有的数组决定
 */
public class CheckListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final boolean[] checked;

    public CheckListAdapter(Context context, String[] names, boolean[] checked) {
        this.context = context;
        this.names = names;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows get both their text and their check state set on every call, so no state
        // carries over between positions.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.kqzc1_item_check, parent, false);
        ((TextView) view.findViewById(R.id.textViewItemName)).setText(names[position]);
        ((CheckBox) view.findViewById(R.id.checkBoxItem)).setChecked(checked[position]);
        return view;
    }
}
