/*
 * Runs a customer-service chat that shows a message list, sends typed messages and polls for new
 * ones. A background thread started in onCreate calls requestMessages with code 11 every five
 * seconds, passing the id of the last message held. onHttpResult parses replies by request code
 * into messageListResult (10), newMessagesResult (11) or sendResult (124), then posts message 0, 1
 * or 2 to handler30. loadHistory, mergeNewMessages and appendSentMessage read those results,
 * change the shared messages list and refresh the adapter through updateMessageList. onDestroy
 * clears running so the polling loop ends.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.MessageAdapter2;
import com.welvevio.kqzc.bean.ChatMessage;
import com.welvevio.kqzc.model.MessageListResult;
import com.welvevio.kqzc.model.SendMessageResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.StringUtils;

import java.util.ArrayList;

/**
 * 在线客服
 */
public class OnlineCustomerServiceActivity extends SuperActivity implements Runnable {

    private Button sendButton;//发送按钮
    private EditText inputEdit;//输入框

    private PullToRefreshListView refreshListView;//下拉刷新的消息列表控件
    private ListView messageListView;//消息列表
    private MessageAdapter2 messageAdapter;//消息的适配器

    private MessageListResult messageListResult;//消息的返回结果
    /**
     * Filled from polling replies under code 11.
     */
    private MessageListResult newMessagesResult;//轮询到的点对点消息返回结果
    /**
     * Kept after a successful send until mergeNewMessages finds the polled copy of that message;
     * it is null otherwise.
     */
    private SendMessageResult sendResult;//发送点对点消息返回结果
    /**
     * Built locally before sending; appendSentMessage gives it the id from sendResult.
     */
    private ChatMessage newMessage;//发送的消息

    /**
     * Raw list of ChatMessage, kept oldest first. The adapter reads it directly, and the id of its
     * last element drives polling.
     */
    ArrayList messages = new ArrayList();//消息列表

    // 其它

    private boolean running = true;//是否正在轮询
    /**
     * The loop checks running once per cycle, so clearing it stops polling at the next check.
     * handler30 receives 0, 1 or 2 after parsing, and its queue is cleared in onDestroy.
     */
    private MessageHandler handler30 = new MessageHandler(this);// 处理器

    /**
     * 请求消息列表
     *
     * @param requestCode
     * @param lastID
     * @param toID
     */
    void requestMessages(byte requestCode, String lastID, String toID) {
        // requestCode comes back to onHttpResult, so 10 routes the reply to messageListResult and
        // 11 to newMessagesResult. lastID is empty when no message is held.
        request = new HttpRequestTask(requestCode, "http://app.ridehail.example/jeecg/kqUseInfoController.do?getMessageAbbr", RequestBuilder.messageListParams(app.passengerInfo, 10, lastID, toID), this, false);
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        initBackButton();
        setTitleText("在线客服");
        initRightButton("拨打电话");
    }

    /**
     * 初始化消息列表和输入控件
     */
    private void initContentViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only a pull from the top starts a refresh, which matches the older messages that
        // loadHistory puts at the start of the list.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        messageListView = refreshListView.getRefreshableView();
        messageListView.setSelector(android.R.color.transparent);
        messageListView.setDividerHeight(0);
        // Always scrolls to the bottom when the data changes, so newly added messages come into
        // view.
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        inputEdit = (EditText) findViewById(R.id.editTextContent);
        sendButton = (Button) findViewById(R.id.buttonSend);
        // Clicks go to onClick, which routes sendButton to sendMessage.
        sendButton.setOnClickListener(this);
    }

    /**
     * 首次创建适配器，之后只通知数据变化
     */
    private void updateMessageList() {
        // The adapter is created once over the messages list, so later changes only need
        // notifyDataSetChanged.
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter2(this, messages);
            messageListView.setAdapter(messageAdapter);
        } else
            messageAdapter.notifyDataSetChanged();
    }

    /**
     * 发送输入框中的消息
     */
    private void sendMessage() {
        String content = inputEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // with a toast.
        if (content.length() == 0) {
            showToast("发送内容不能为空");
            return;
        }

        newMessage = new ChatMessage();
        newMessage.fromSelf = true;
        newMessage.type = 0;
        newMessage.content = content;

        // The message is not added to the list here; appendSentMessage adds it after a successful
        // reply under code 124.
        request = new HttpRequestTask((byte) 124, "http://app.ridehail.example/jeecg/kqUseInfoController.do?sendMessageToAddr", RequestBuilder.sendMessageParams(app.passengerInfo, newMessage), this, false);
    }

    /**
     * 把历史消息插入到列表开头
     */
    final void loadHistory() {
        if (messageListResult.messageList.size() > 0) {
            // Walking the batch backwards while inserting at index 0 keeps its order. For example,
            // batch [A,B,C] with existing [D] becomes C,D, then B,C,D, then A,B,C,D.
            for (int i = messageListResult.messageList.size() - 1; i >= 0; i--) {
                messages.add(0, messageListResult.messageList.get(i));
            }
            updateMessageList();
        }
        // Runs even for an empty batch, so the pull indicator always closes.
        stopRefresh();
    }

    /**
     * 追加轮询到的新消息，并去掉与刚发送消息重复的那一条
     */
    final void mergeNewMessages() {
        if (newMessagesResult.messageList.size() > 0) {
            // Once polling returns the server's copy of a sent message, the local copy would
            // appear twice. The search from the end removes the local entry whose id matches
            // sendResult.messageId, and clearing sendResult limits this to one removal.
            if (sendResult != null) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (sendResult.messageId.equals(((ChatMessage) messages.get(i)).id)) {
                        messages.remove(i);
                        sendResult = null;
                        break;
                    }
                }
            }
            // Polled messages are appended at the end, after any removal.
            messages.addAll(newMessagesResult.messageList);
            updateMessageList();
        }
    }

    /**
     * 结束下拉刷新
     */
    final void stopRefresh() {
        // onRefreshComplete is called only while a refresh is in progress.
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * 发送成功后把消息加入列表
     */
    final void appendSentMessage() {
        // The input is cleared only after a successful send, so a failed send leaves the text in
        // place.
        inputEdit.setText("");
        // The server id lets mergeNewMessages match this entry later, and it also becomes the
        // lastID for the next poll.
        newMessage.id = sendResult.messageId;
        messages.add(newMessage);
        updateMessageList();
    }

    @Override
    protected void initViews() {
        initTitleBar();
        initContentViews();
    }

    @Override
    public void onHttpResult(byte requestCode, String responseString) {
        super.onHttpResult(requestCode, responseString);
        switch (requestCode) {
            case 10:
                try {
                    messageListResult = ResponseParser.parseMessageList(responseString);
                    if (messageListResult.success) {
                        handler30.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(messageListResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;

            case 11:
                try {
                    newMessagesResult = ResponseParser.parseMessageList(responseString);
                    if (newMessagesResult.success) {
                        handler30.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(newMessagesResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;

            case 124:
                try {
                    sendResult = ResponseParser.parseSendMessage(responseString);
                    if (sendResult.success) {
                        handler30.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(sendResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpFailed(String errorMessage) {
        super.onHttpFailed(errorMessage);

        // A failed request also closes the pull indicator.
        stopRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == rightButton) {
            StringUtils.dial(this, "000-00000000");
        } else if (view == sendButton) {
            sendMessage();
        }
    }

    // 生命周期函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_customer_service);

        initViews();
        // Polling starts only after the views exist.
        new Thread(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        running = false;
        handler30.removeCallbacksAndMessages(null);
    }

    // 其它函数
    @Override
    public void run() {
        try {
            while (running) {
                String id = "";
                // Uses the id of the newest held message; with an empty list an empty id is sent.
                if (messages.size() > 0)
                    id = ((ChatMessage) messages.get(messages.size() - 1)).id;
                requestMessages((byte) 11, id, "");
                // Waits 5000 ms between polls. An interrupt or any other exception ends the loop.
                Thread.sleep(5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
