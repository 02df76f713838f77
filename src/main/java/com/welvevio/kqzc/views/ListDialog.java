/*
 * Shows a string array as a tappable list inside a dialog styled by list_dialog, with each row
 * inflated from listdialog_item. A tap first closes the dialog if it is showing, then passes the
 * same click arguments to the optional outside listener. The inner adapter reads the outer items
 * field directly, so setItems swaps the array and refreshes the list; that only works after
 * onCreate, because the adapter is created there.
 */
package com.welvevio.kqzc.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvevio.kqzc.R;

/**
 * 自定义的列表对话框
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * The adapter reads this array live and getCount returns its length, so the list always
     * reflects whatever array is stored here.
     */
    private String[] items;
    private NoScrollListView listView;
    private ListDialogAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;

    public ListDialog(Context context, String[] items) {
        super(context, R.style.list_dialog);
        this.items = items;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curstom_alertdialog);
        listView = (NoScrollListView) findViewById(R.id.listview);
        adapter = new ListDialogAdapter();
        listView.setAdapter(adapter);
        // The dialog handles clicks itself so that it can close before the caller's listener runs.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        if (items.length == 0){
            dismiss();
        }
        super.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(String[] items) {
        this.items = items;
        // adapter is null until onCreate has run, so this needs the dialog to have been created by
        // showing it first.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position,
                            long id) {
        // Closing before calling out means a listener that opens another dialog does so after this
        // one is gone.
        if (isShowing()) {
            dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parentView, view, position, id);
        }
    }

    class ListDialogAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        public String getItemText(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so the id and position handed to the listener are equal.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view passed in is not reused.
            view = View.inflate(context, R.layout.listdialog_item, null);
            TextView title_tv = (TextView) view
                    .findViewById(R.id.list_item);
            title_tv.setText(getItemText(position));
            return view;
        }

    }
}
