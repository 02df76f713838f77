/*
 * Base fragment tied to a presenter: the view is set up in onViewCreated and the presenter is
 * detached in onDestroyView. Visibility changes from resume, pause, pager hints and hide/show all
 * arrive at onVisible and onInvisible. showLoading and dismissLoading share one
 * LoadingDialogManager dialog.
 */
package com.ralletor.commonlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


import app.util.LoadingDialogManager;

/**
 * Base of the kqcj list fragments. The fragment makes its own view in onCreateView; then initView
 * (which creates mPresenter) runs, the presenter is attached to this view, and initData and
 * initListener follow. onVisible and onInvisible tell when the user starts and stops seeing it,
 * as a resumed page of a pager or a shown fragment.
 */
public abstract class BaseCommonFragment<T extends BasePresenter> extends Fragment implements BaseView {

    public Context mContext;

    public T mPresenter;

    public abstract int getTitleBar();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void onInvisible();

    public abstract void onRightClickListener(View view);

    @Override
    public abstract void showError(Throwable throwable);

    public void onVisible() {
    }

    /** What the screen does with a failed call; a 401 opens the login in ApiErrorFragment. */
    public void handleThrowable(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for showLoading, which needs it; it stays null before attach.
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must create mPresenter for it to be attached; a null presenter is skipped here
        // and in onDestroyView.
        initView();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page resumed while its pager hint is false, or while hidden, does not count as
        // visible.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, even when the fragment was not visible.
        onInvisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change before the fragment is resumed is ignored; onResume checks the hint later.
        if (isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            if (hidden) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Detaches before super.onDestroyView, while the view still exists.
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance().show(mContext);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }
}
