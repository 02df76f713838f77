/*
 * Displays a web page or a block of text taken from the shared app.cityList object, so those
 * fields must be filled before this page opens. The title comes from cityType, the URL from title
 * and the fallback text from cityCode.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welvevio.kqzc.R;

/**
 * 网页内容：openWebContent 传来的标题，网址有值时打开网址，否则显示给出的文字
 */
public class WebContentActivity extends SuperActivity {

    @Override
    protected void initViews() {
        initBackButton();
        setTitleText(app.cityList.cityType);
        WebView webView = (WebView) findViewById(R.id.webViewContent);
        // A null title and an empty title both take the text branch.
        if (app.cityList.title != null && app.cityList.title.length() > 0) {
            webView.loadUrl(app.cityList.title);
        } else {
            // Newlines become <br/> because HTML ignores plain line breaks, so "a\nb" shows as two
            // lines; no base URL or history URL is given.
            webView.loadDataWithBaseURL(null, app.cityList.cityCode.replace("\n", "<br/>"), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        initViews();
    }
}
