/*
 * Base class for text lists backed by arrays. The length of names sets the row count, and icons
 * and values are optional parallel arrays read by position. The four-argument constructor uses the
 * single-text row layout. The five-argument one lets a subclass pass its own layout, which must
 * still contain textViewItemName.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvevio.kqzc.R;

/**
 * kqzc v1 文字列表的共同部分：每行一个名称，可带图标和右侧的值
 */
class TextRowAdapter extends BaseAdapter {
    protected final Context context;
    private final String[] names;
    private final int[] icons;
    private final String[] values;
    private final int layoutId;

    TextRowAdapter(Context context, String[] names, int[] icons, String[] values, int layoutId) {
        this.context = context;
        this.names = names;
        this.icons = icons;
        this.values = values;
        this.layoutId = layoutId;
    }

    TextRowAdapter(Context context, String[] names, int[] icons, String[] values) {
        this(context, names, icons, values, R.layout.kqzc1_item_text);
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.textViewItemName)).setText(names[position]);
        ImageView icon = (ImageView) view.findViewById(R.id.imageViewItemIcon);
        // An icon is set only if the layout has the view and the array is present and covers the
        // position. With 2 icons and 3 names, row 2 gets no icon.
        if (icon != null && icons != null && position < icons.length) {
            icon.setImageResource(icons[position]);
            icon.setVisibility(View.VISIBLE);
        }
        TextView value = (TextView) view.findViewById(R.id.textViewItemValue);
        // Values follow the same rule; a missing or short values array leaves the value view
        // untouched.
        if (value != null && values != null && position < values.length)
            value.setText(values[position]);
        return view;
    }
}
