/*
 * A frame whose children fall into two groups: content, which comes from the layout, and status
 * views, which this class builds on demand and adds as extra children. Each show method creates
 * its status view if needed and then calls show(), which switches the visibility of every child.
 * Content is never removed, only hidden.
 */
package com.ralletor.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's container that shows one of its states: the content (its own children), loading, empty
 * or error. A tap on the error view calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {

    /**
     * Null until first shown. show() tells these apart from content children by identity.
     */
    private View loadingView, emptyView, errorView;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            // Centred at its own size rather than stretched over the frame.
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = text("暂无数据");
            // Added once and reused on later calls.
            addView(emptyView);
        }
        show(emptyView);
    }

    /** Shows this layout as the empty view instead of the default one. */
    public void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        // The old empty view is removed so repeated calls don't stack views. Because emptyView now
        // points at the inflated layout, the plain showEmpty() reuses it afterwards.
        if (emptyView != null) {
            removeView(emptyView);
        }
        // Inflated without attaching, so the caller's layoutParams decide its size when it is
        // added.
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(emptyView, layoutParams);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = text("加载失败，点击重试");
            // The listener is read at tap time, so setOnRetryClickListener works whether it is
            // called before or after the error view exists.
            errorView.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            });
            addView(errorView);
        }
        show(errorView);
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Fills the frame so the centred text sits in the middle of the whole area.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Shows the status view, or the content when it is null, and hides everything else. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == emptyView || child == errorView;
            // With status null, content children become VISIBLE and status views GONE. With
            // errorView, only errorView is VISIBLE and both content and the other status views are
            // GONE.
            child.setVisibility(status == null ? (isStatus ? GONE : VISIBLE) : (child == status ? VISIBLE : GONE));
        }
    }
}
