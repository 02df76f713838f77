/*
 * Binds ChatMessage time and content into the chat row layout. It sets no alignment or color, so
 * every message looks the same whoever sent it.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.View;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.ChatMessage;
import java.util.ArrayList;

/**
 * 行程消息列表
 */
public class MessageAdapter extends ListItemAdapter {

    public MessageAdapter(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_chat);
    }

    @Override
    void bind(View view, Object item) {
        ChatMessage o = (ChatMessage) item;
        setText(view, R.id.textViewItemTime, o.time);
        setText(view, R.id.textViewItemContent, o.content);
    }
}
