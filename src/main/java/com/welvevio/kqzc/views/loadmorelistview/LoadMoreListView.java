package com.welvevio.kqzc.views.loadmorelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.utils.LogUtils;

/*加载更多ListView，继承的是ListView，滑动到接近底部的时候回调LoadListener#onLoadMore()*/

public class LoadMoreListView extends ListView {
    private static final String TAG = LoadMoreListView.class.getSimpleName();
    /**
     * 加载更多回调接口
     */
    private LoadListener loadListener;
    /**
     * 加载view
     */
    private FooterView footerView;
    /**是否可以加载更多
     *
     */
    private boolean canLoadMore;
    /**
     * 是否正在加载
     */
    private boolean isLoading;
    /**
     * totalItemCount when the last load started; the same count loads again only after the user
     * scrolls.
     */
    private int loadTotal;

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        //初始化底部加载条
        footerView = new FooterView(getContext());
        // The footer is added before any adapter is set and stays for the life of the list. This
        // means totalItemCount counts it too.
        addFooterView(footerView);
        //收缩
        footerView.collapse();
        //为自己设置滑动监听器
        setOnScrollListener(scrollListener);
    }

    /**
     * 是否可以加载更多
     */
    public void setLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 加载数据
     */
    private void loadMore() {
        // Without a listener, isLoading stays false and the footer stays collapsed.
        if (loadListener != null) {
            footerView.expand();
            // Set before the callback, so a scroll event during the callback cannot start a second
            // load.
            isLoading = true;
            loadListener.onLoadMore();
        }
    }

    /**
     * 加载完毕，加载条收缩，isLoading置false
     */
    public void finishLoading() {
        footerView.collapse();
        isLoading = false;
    }

    /**
     * 设置加载回调
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 加载数据监听器
     */
    public interface LoadListener {
        public void onLoadMore();
    }

    /**
     * 为传入的listView设置本控件中的空数据View
     */
    public void setEmptyView(ListView view) {
        view.setEmptyView((LinearLayout) this.findViewById(R.id.empty_listview));
    }


    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) loadTotal = 0;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Fires when the list holds more than the footer and at most two items, footer
            // included, remain below the visible ones. For example, 10 visible from index 18 out
            // of 30 triggers a load. Fast scrolls that skip past this point still trigger it.
            if (canLoadMore && !isLoading && totalItemCount > getFooterViewsCount() && totalItemCount != loadTotal
                    && firstVisibleItem + visibleItemCount + 2 >= totalItemCount ) {
                loadTotal = totalItemCount;
                LogUtils.debug(TAG, "loadMore");
                loadMore();
            }
        }
    };

}
