/*
 * Base class for adapters that show one object per row. It holds the caller's list, inflates
 * layoutId only when no recycled view is given, and calls the subclass's bind for every row.
 * Because views are reused, bind has to set every widget it changes on each call.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * kqzc v1 列表适配器的共同部分：一行一个对象，子类把对象显示到行布局上
 */
abstract class ListItemAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * The raw list is shared with the caller; after changing it, the caller needs
     * notifyDataSetChanged before the list view updates.
     */
    protected final ArrayList items;
    private final int layoutId;

    ListItemAdapter(Context context, ArrayList items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        bind(view, items.get(position));
        return view;
    }

    abstract void bind(View view, Object item);

    /**
     * The id has to exist in the row and be a TextView; a missing id causes a
     * NullPointerException.
     */
    static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
