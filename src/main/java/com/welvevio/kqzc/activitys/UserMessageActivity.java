/*
 * Shows the user's messages as a paged list. loadData resets the paging state and the adapter,
 * then onLoadMore requests one page on the io scheduler and hands it to messageObserver on the
 * main thread. messageObserver appends the rows, moves pageNo forward, keeps the server's time for
 * the next request and stops load-more after a short page. The same reset path runs when the local
 * new-message broadcast arrives; the receiver is registered in initViews and unregistered in
 * onDestroy, so those two calls must stay paired.
 */
package com.welvevio.kqzc.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.UserMessageAdapter;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.UserMessageBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.views.loadmorelistview.LoadMoreListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的消息：分页读取 user/messages；收到新消息广播（PushReceiver 发出）时从第一页重新加载。
 */
public class UserMessageActivity extends BaseActivity implements LoadMoreListView.LoadListener {

    private LoadMoreListView listView;
    private LinearLayout emptyView;
    private UserMessageAdapter adapter;
    /**
     * 1-based page index sent with each request. It is incremented only after a page with code
     * 100, so after a failure the next onLoadMore asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Time value from the last successful response, sent back with the next page request; it is 0
     * for the first page.
     */
    private long lastTime = 0;

    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_user_message;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("我的消息");
    }

    @Override
    protected void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.listview);
        listView.setLoadListener(this);
        emptyView = (LinearLayout) findViewById(R.id.empty_listview);
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver,
                new IntentFilter("COM.WELVEVIO.KQZC.new_msg_ACTION"));
    }

    @Override
    protected void loadData() {
        // Both cursor values are reset and the adapter is replaced so that a reload starts from an
        // empty list instead of adding to the rows already shown.
        pageNo = 1;
        lastTime = 0;
        listView.setLoadMore(true);
        adapter = new UserMessageAdapter(this, null);
        listView.setAdapter(adapter);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        subscription = Network.newUserApi().getUserMessages(pageSize, pageNo, lastTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messageObserver);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
        super.onDestroy();
    }

    private Observer<BaseBean<List<UserMessageBean>>> messageObserver = new Observer<BaseBean<List<UserMessageBean>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            listView.finishLoading();
            ErrorHandler.handleActivityError(UserMessageActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<List<UserMessageBean>> response) {
            if (response.code == 100) {
                listView.finishLoading();
                // A page shorter than pageSize is treated as the last one. With pageSize 10, a
                // response of 7 rows turns load-more off, and so does an empty response.
                if (response.datas.size() < pageSize) {
                    listView.setLoadMore(false);
                }
                lastTime = response.time;
                if (response.datas.size() > 0) {
                    adapter.addMessages(response.datas);
                    adapter.notifyDataSetChanged();
                }
                // This runs after the append, so the empty view shows only when the whole list has
                // no rows, not just when this page is empty.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                pageNo++;
            } else {
                listView.finishLoading();
                if (!TextUtils.isEmpty(response.msg)) {
                    showShortToast(response.msg);
                }
            }
        }
    };

    @Override
    public String getPageName() {
        return "UserMessageActivity";
    }
}
