/*
 * A footer row whose loading content is shown or hidden by changing its height. expand gives the
 * content its natural height and collapse sets it to zero, so the row takes no space while idle.
 */
package com.welvevio.kqzc.views.loadmorelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvevio.kqzc.R;

/**
 * 使用说明：
 * FooterView是加载更多控件LoadMoreListView中加载更多部分所用的View。
 * 它可随着加载状态展开收缩，加载时展开，加载完成后，控件收缩。
 */

public class FooterView extends LinearLayout {

    /**
     * 加载状态View，将通过它展开与收缩
     */
    private View contentView;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        // Inflated without a parent, so the root's XML layout params are dropped and are replaced
        // by the ones set below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.noscrolllistview_loadmore_footerview, null);
        addView(layout);
        contentView = layout.findViewById(R.id.contentView);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 收缩加载状态View
     */
    public void collapse() {
        // The cast needs the content view to sit in a LinearLayout. Height 0 keeps the view in the
        // footer while it takes up no space.
        LayoutParams p = (LayoutParams) contentView.getLayoutParams();
        p.height = 0;
        contentView.setLayoutParams(p);
    }

    /**
     * 展开加载状态View
     */
    public void expand() {
        LayoutParams p = (LayoutParams) contentView.getLayoutParams();
        p.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(p);
    }
}
