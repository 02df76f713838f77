/*
 * Shared pull handler for two screens, where the constructor used decides the action. On the chat
 * screen, pulling down requests older messages; on the evaluation list, pulling up requests the
 * next page. The other direction does nothing on each screen.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.welvevio.kqzc.bean.ChatMessage;

/**
 * 司机评价列表上拉加载下一页；在线客服下拉加载更早的消息
 */
class RefreshListener implements OnRefreshListener2<ListView> {
    private DriverEvaluationListActivity evaluationActivity;
    private OnlineCustomerServiceActivity serviceActivity;

    RefreshListener(DriverEvaluationListActivity activity) {
        this.evaluationActivity = activity;
    }

    RefreshListener(OnlineCustomerServiceActivity activity) {
        this.serviceActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (serviceActivity != null) {
            // An empty id is sent when no messages are loaded yet. Otherwise the id of the first
            // message in the list anchors the request.
            String id = "";
            if (serviceActivity.messages.size() > 0)
                id = ((ChatMessage) serviceActivity.messages.get(0)).id;
            serviceActivity.requestMessages((byte) 10, "", id);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (evaluationActivity != null) {
            evaluationActivity.requestEvaluations();
        }
    }
}
