/*
 * Inflates loading_error into itself and switches between a spinning loading panel, an error panel
 * and being fully hidden. setState picks which panel shows. Tapping the error panel first moves to
 * the loading state and then calls onRetry on the registered listener, so the caller only has to
 * start the reload and later set HIDDEN or ERROR. The spin animation starts once during
 * construction, whatever state is set later.
 */
package com.welvevio.kqzc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvevio.kqzc.R;

/**
 * 加载状态视图
 */
public class LoadingOrError extends RelativeLayout implements View.OnClickListener {

    private ImageView loadingImage;
    private View errorView, loadingView;
    private ErrorClickListener listener;

    /**
     * State codes for setState; any other value leaves all visibility unchanged.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;

    public interface ErrorClickListener {
        void onRetry();
    }

    public LoadingOrError(Context context) {
        super(context);
        init(context);
    }

    public LoadingOrError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingOrError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Using this view as the root attaches the layout's children directly, so the findViewById
        // calls below search inside this view.
        inflater.inflate(R.layout.loading_error, this);

        loadingImage = (ImageView) findViewById(R.id.loading);

        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.loading);
        loadingImage.startAnimation(animation);

        errorView = findViewById(R.id.ll_error);
        loadingView = findViewById(R.id.ll_loading);
        errorView.setOnClickListener(this);
    }

    public void setListener(ErrorClickListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_HIDDEN:
                // HIDDEN hides only the outer view and leaves the two panels as they were; ERROR
                // and LOADING therefore set both panels explicitly.
                this.setVisibility(GONE);
                break;
            case STATE_ERROR:
                this.setVisibility(VISIBLE);
                errorView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case STATE_LOADING:
                this.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error:
                // Switching to loading before the callback means the spinner is already up when
                // onRetry starts its request, and the listener can set ERROR again if it fails.
                setState(STATE_LOADING);
                if (listener != null) listener.onRetry();
                break;
        }
    }
}
