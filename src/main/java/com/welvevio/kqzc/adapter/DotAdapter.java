/*
 * Draws count round indicator dots and gives the dot at selectedIndex a different color from the
 * rest. The owner calls setSelectedIndex when the page changes, which redraws all the dots.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 翻页的圆点，当前页的圆点为深色
 */
public class DotAdapter extends BaseAdapter {
    private final Context context;
    private final int count;
    /**
     * Starts at 0, so the first dot is selected before any call. The index is not range-checked; a
     * value outside 0..count-1 leaves every dot in the unselected color.
     */
    private int selectedIndex;

    public DotAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView dot = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Converts 10dp to pixels; at density 3.0, each dot is 30px square.
        int size = (int) (10 * context.getResources().getDisplayMetrics().density);
        dot.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // A new drawable is built on every call, so a reused view always gets the color for its
        // current position.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(position == selectedIndex ? 0xFF1E88E5 : 0xFFB0BEC5);
        dot.setImageDrawable(shape);
        return dot;
    }
}
