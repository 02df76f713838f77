/*
 * Template base for the screens. Subclasses supply the view, the title bar id and the setup hooks.
 * The base owns the permission helper, the presenter's lifecycle and the loading dialog. Failures
 * reach a subclass through showError, and handleThrowable turns API errors into a login redirect
 * or a toast.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ralletor.commonlibrary.base.BasePresenter;
import com.ralletor.commonlibrary.base.BaseView;
import com.ralletor.commonlibrary.http.ApiException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.LoadingDialogManager;

/**
 * Base of the kqcj screens. onCreate sets the view from initViewBinding, wires the title bar
 * getTitleBar names (back finishes, the right button goes to onRightClickListener), runs initView
 * (which creates mPresenter), attaches the presenter to this view, then initData and initListener.
 * The presenter is detached, and its requests dropped, when the screen is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * The runtime subclass name, so it names the concrete screen.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Subclasses create it in initView. When it is left null, the screen has no presenter and
     * nothing is attached or detached.
     */
    public P mPresenter;

    /**
     * Created before initViewBinding, so it is ready from initView on.
     */
    public RxPermissions rxPermissions;

    public abstract View initViewBinding();

    /** The id of the screen's TitleBar, or 0 when it has none. */
    public abstract int getTitleBar();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void retryStart();

    public abstract void onRightClickListener(View v);

    @Override
    public abstract void showError(Throwable e);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        setContentView(initViewBinding());
        if (getTitleBar() != 0) {
            // Looked up in the content just set. A view with this id that is not a TitleBar gets
            // no listener.
            View titleBar = findViewById(getTitleBar());
            if (titleBar instanceof TitleBar) {
                ((TitleBar) titleBar).setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitleClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        onRightClickListener(v);
                    }
                });
            }
        }
        initView();
        // Attached only after initView, so presenter calls made inside initView find no view yet.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs with the presenter attached, so it may start requests.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's pending requests before the activity goes away.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Dismissed here so a dialog this screen left open does not outlive it.
        LoadingDialogManager.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * A 401 (not logged in) opens the login screen with request code 50; any other ApiException
     * shows its message. Other throwables are only printed.
     */
    public void handleThrowable(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (exception.getCode() == 401) {
                // Request code 50 lets a subclass's onActivityResult recognise the return from
                // login.
                startActivityForResult(new Intent(this, LoginCodeActivity.class), 50);
            } else if (!TextUtils.isEmpty(exception.getDisplayMessage())) {
                ToastUtils.showShort(exception.getDisplayMessage());
            }
        }
    }
}
