/*
 * Shows one web page with a title bar, set up and filtered the same way as WebActivity but started
 * as its own screen. The static startActivity puts "title" and "url" into an intent aimed at this
 * class. initViewBinding inflates the shared web layout, initView reads the extras and sets the
 * title, and initData configures the WebView and loads the page. Inside the page, only http and
 * https links are followed, all in the same view.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.welvevio.kqcj.R;

import app.helper.ActivityHelper;
import app.ui.view.binding.ActivityWebBinding;

public class WebVillageActivity extends BaseActivity {
    public String title;
    public String url;

    public ActivityWebBinding binding;


    /**
     * The intent targets WebVillageActivity, and the "title" and "url" keys must match the ones
     * initView reads back.
     */
    public static void startActivity(Context context, String title,String url) {
        Intent intent = new Intent(context, WebVillageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public View initViewBinding() {
        // Every later step uses binding, so this inflation has to come before initView and
        // initData.
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();

    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        // Stored in a field because initData, which runs as a separate step, loads it; a missing
        // extra leaves it null.
        url = getIntent().getStringExtra("url");

        ActivityHelper.initStatusBar(this);
        binding.titleInclude.titleBar.setTitle(title);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void initData() {
        WebSettings ws = binding.webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setAllowContentAccess(true);
        ws.setAppCacheEnabled(false);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setAllowFileAccess(false);
        ws.setDomStorageEnabled(true);

        // Installed before the first loadUrl, so links from the first page are already filtered.
        this.binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String url) {
                LogUtils.d("url==", url);
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    webView.loadUrl(url);
                }
                // Always true, so the WebView never follows a link by itself and non-web schemes
                // are silently dropped.
                return true;
            }
        });
        this.binding.webView.loadUrl(this.url);
    }
}
