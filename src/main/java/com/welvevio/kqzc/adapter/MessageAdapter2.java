/*
 * Binds ChatMessage rows into the chat layout and aligns and tints each bubble by fromSelf.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.ChatMessage;
import java.util.ArrayList;

/**
 * 在线客服消息：自己的消息在右侧，客服的在左侧
 */
public class MessageAdapter2 extends ListItemAdapter {

    public MessageAdapter2(Context context, ArrayList items) {
        super(context, items, R.layout.kqzc1_item_chat);
    }

    @Override
    void bind(View view, Object item) {
        ChatMessage o = (ChatMessage) item;
        ((LinearLayout) view).setGravity(o.fromSelf ? Gravity.RIGHT : Gravity.LEFT);
        // The background is set in both branches on every bind so a recycled row never keeps the
        // other side's look. The earlier cast needs the row root to be a LinearLayout.
        view.findViewById(R.id.textViewItemContent).setBackgroundColor(o.fromSelf ? 0xFFBBDEFB : 0xFFEEEEEE);
        setText(view, R.id.textViewItemTime, o.time);
        setText(view, R.id.textViewItemContent, o.content);
    }
}
