/*
 * Loads the URL passed in the intent extra "data" into a WebView with JavaScript turned on. It
 * sets a plain WebViewClient so that links open inside this view instead of being handed to a
 * browser.
 */
package com.welvevio.kqzc.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvevio.kqzc.R;

/**
 * 招行一网通支付页：加载 PayActivity 传入的支付地址（extra data）；返回后 PayActivity 向服务器查询支付结果。
 */
public class ZHPayActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_zhpay;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("招行一网通");
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        webView.loadUrl(getIntent().getStringExtra("data"));
    }

    @Override
    public String getPageName() {
        return "ZHPayActivity";
    }
}
