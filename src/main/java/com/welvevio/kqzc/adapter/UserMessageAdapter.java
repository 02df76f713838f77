/*
 * Lists the user's messages. Each row shows the title and body from the message's action data, its
 * time split into hour-minute and month-day views, and a details link that appears only when the
 * message carries a URL. More pages go through addMessages, which appends into the held list and
 * redraws.
 */
package com.welvevio.kqzc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.UserMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * list适配器
 */
public class UserMessageAdapter extends BaseAdapter {
    private Activity activity;
    private List<UserMessageBean> messages;
    private ViewHolder viewHolder;
    private int selectedPosition = -1;
    private String text;
    /**
     * Time and date are formatted separately because they fill two different views in the row,
     * both in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public UserMessageAdapter(Activity activity, List<UserMessageBean> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position, so AdapterView.getItemAtPosition also yields null
        // for these rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.message_item, null);
            viewHolder = new ViewHolder();
            viewHolder.msgType = (TextView) convertView.findViewById(R.id.msgType);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.week = (TextView) convertView.findViewById(R.id.week);
            viewHolder.msgContent = (TextView) convertView.findViewById(R.id.msgContent);
            viewHolder.seeMsgDetails = (LinearLayout) convertView.findViewById(R.id.seeMsgDetails);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserMessageBean bean = messages.get(position);
        // time goes straight into Date, so it is taken as milliseconds since the epoch; for
        // example, 60000 is one minute after it.
        Date date = new Date(bean.time);

        // bean.action and its data are dereferenced with no checks, so every message shown needs
        // both.
        viewHolder.msgType.setText(bean.action.data.title);
        viewHolder.time.setText(timeFormat.format(date));
        viewHolder.date.setText(dateFormat.format(date));
        viewHolder.msgContent.setText(bean.action.data.msg);
        // A URL that is null or empty hides the details link, and GONE also removes its space from
        // the row.
        if (bean.action.data.url != null && bean.action.data.url.length() > 0)
            viewHolder.seeMsgDetails.setVisibility(View.VISIBLE);
        else
            viewHolder.seeMsgDetails.setVisibility(View.GONE);

        return convertView;
    }


    private static class ViewHolder {
        TextView msgType;
        TextView date;
        TextView week;
        TextView time;
        TextView msgContent;
        LinearLayout seeMsgDetails;
    }

    /**
     * When no list is held, addMessages adopts the given list through setMessages, which does not
     * redraw. Otherwise it appends into the held list, which is the caller's own list object, and
     * then notifies.
     */
    public void addMessages(List<UserMessageBean> addMessages) {
        if (messages == null) {
            setMessages(addMessages);
        } else {
            messages.addAll(addMessages);
            notifyDataSetChanged();
        }
    }

    public void setMessages(List<UserMessageBean> orders) {
        // Stores the reference as given, with no copy and no notifyDataSetChanged call.
        this.messages = orders;
    }
}
