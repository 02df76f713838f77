/*
 * Shows one web page inside the app, with a screen title and a page address passed in as intent
 * extras. A caller starts it through the static startActivity helper, which stores "title" and
 * "url" in the intent. initViewBinding inflates the layout, initView reads both extras back and
 * puts the title on the title bar, and initData configures the WebView and loads the address.
 * Links clicked inside the page stay in the same view, and only http and https links are followed.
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

public class WebActivity extends BaseActivity {
    public String title;
    /**
     * Filled from the intent in initView and loaded in initData, so initData needs initView to
     * have run first or it loads null.
     */
    public String url;

    /**
     * Assigned in initViewBinding and used by initView and initData, so the binding must be
     * inflated before either of them runs.
     */
    public ActivityWebBinding binding;


    /**
     * The keys "title" and "url" must match the ones read in initView; a null title or url is
     * stored as given and read back as null.
     */
    public static void startActivity(Context context, String title,String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public View initViewBinding() {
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

        // js
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setAllowContentAccess(true); // 是否可访问Content Provider
        ws.setAppCacheEnabled(false); // 关闭Application Caches缓存机制
        ws.setBuiltInZoomControls(
                false); // 是否显示缩放按钮
        ws.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        ws.setLoadWithOverviewMode(true);
        // 设置处理 Web 内容过程中缓存模式
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setLoadsImagesAutomatically(true);
        ws.setAllowFileAccess(false);

        ws.setDomStorageEnabled(true);

        // The client is set before the first loadUrl, so navigations started from the first page
        // already pass through the scheme filter below.
        this.binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String url) {
                LogUtils.d("url==", url);
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    webView.loadUrl(url);
                }
                // Returning true for every URL stops the WebView from navigating on its own; http
                // and https pages load only through the explicit loadUrl above, and other schemes
                // do nothing.
                return true;
            }
        });
        // Starts the first load with the address read in initView; later page changes go through
        // shouldOverrideUrlLoading.
        this.binding.webView.loadUrl(this.url);
    }
}
