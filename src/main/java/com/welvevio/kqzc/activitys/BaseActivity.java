/*
 * Base for pages that share one title bar. onCreate places the page's own layout inside a common
 * frame, binds views, registers the page with MyApplication and then calls the three setup hooks
 * in order. Subclasses store their RxJava request in subscription so onDestroy can cancel it. The
 * class also keeps one reusable wait dialog and short helpers for toasts and the title-bar
 * buttons.
 */
package com.welvevio.kqzc.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;

import rx.Subscription;

/**
 * 页面基类: the shared title bar above the page's layout, the bound views, the wait dialog and the toasts.
 * onCreate runs initTitleBar, initViews, then loadData.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Only the value held here when the page is destroyed is cancelled; reassigning it for a
     * second request stops tracking the first.
     */
    protected Subscription subscription;
    /**
     * Created on the first showWaitDialog call and reused after that.
     */
    private ProgressDialog waitDialog;

    protected abstract int getLayoutId();

    protected abstract void initTitleBar();

    protected abstract void initViews();

    protected abstract void loadData();

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kqzc2_activity_base);
        // The page layout is added as children of base_content inside the shared frame.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content));
        // Binding comes after both layouts are in place, so ButterKnife can find views from either
        // of them.
        ButterKnife.bind(this);
        MyApplication.getAppInstance().addActivity(this);
        // The hooks run after binding so they can use bound fields; loadData runs last so the
        // views it fills already exist.
        initTitleBar();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from reaching an observer whose views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Dismissing here keeps the dialog window from outliving the activity.
        hideWaitDialog();
        MyApplication.getAppInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Repeat calls only change the message of the same dialog; it is returned so callers can
     * adjust it further.
     */
    public Dialog showWaitDialog(String message) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shown centred on screen instead of at the default toast position.
     */
    public void showCenterLongToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    public void showBackButton() {
        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        findViewById(R.id.title_back).setVisibility(View.GONE);
    }

    public void setCompleteText(String text) {
        ((TextView) findViewById(R.id.title_complete)).setText(text);
    }

    public void showCompleteButton() {
        findViewById(R.id.title_complete).setVisibility(View.VISIBLE);
    }

    // 标题栏按钮 (android:onClick in the title bar)
    public void back(View v) {
        // back and close both just finish the page.
        finish();
    }

    public void close(View v) {
        finish();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void complete(View v) {
    }
}
