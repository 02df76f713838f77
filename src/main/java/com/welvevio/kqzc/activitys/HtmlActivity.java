/*
 * Hosts a WebView page and exposes this activity to its JavaScript as "webViewListener", but only
 * when the page from the "url" extra is on the same host as getBaseUrl. Page scripts call the
 * bridge methods to read login, device and client values, build signatures, start PayActivity,
 * open share boards or further pages, and download and install an update file. Payment results
 * come back through onActivityResult under PAY_REQUEST_CODE. The static PayActivity.feeUrlPrefix,
 * which the Url payment variants set, decides whether leaving returns to the caller or opens
 * MainActivity. Download progress passes from the OkHttp callback to a progress dialog as
 * MyHandler messages 1 to 4.
 */
package com.welvevio.kqzc.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.utils.FolderManager;
import com.welvevio.kqzc.utils.JavaScriptInterface;
import com.welvevio.kqzc.utils.MD5Utils;
import com.welvevio.kqzc.utils.NativeUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主要是去加载url的地址，显示网页
 */
public class HtmlActivity extends BaseActivity implements View.OnClickListener, JavaScriptInterface, EasyPermissions.PermissionCallbacks {
    /**
     * Request code shared by every payment entry point, so onActivityResult can tell payment
     * results from other results.
     */
    private static final int PAY_REQUEST_CODE = 0X01;
    private WebView webView;
    private Intent intent;
    private String url;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private View contentView;
    private View emptyView;

    /**
     * Needs webView to be set already by initViews, and creates the share objects that
     * openShareImageUrlShareUrlTitleDesc uses later.
     */
    @Override
    protected void loadData() {
        //传入的url地址
        intent = getIntent();
        url = intent.getStringExtra("url");
        // The bridge added in initViews is removed again before the first load when the starting
        // page is off-host, so foreign pages never see it.
        if (!isOwnPage(url)) {
            webView.removeJavascriptInterface("webViewListener");
        }
        webView.loadUrl(url);
        // 分享
        mShareAction = new ShareAction(this);
        mBoardCFG = new ShareBoardConfig();
    }

    @Override
    protected void initTitleBar() {
        showBackButton();

    }

    @Override
    public String getPageName() {
        return "HtmlActivity";
    }

    /**
     * 返回布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    /**
     * 这个是对控件进行初始化，如果有监听器也会设置监听器
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        emptyView = findViewById(R.id.empty_view);
        contentView = findViewById(R.id.contentView);
        // The close button is forced visible here; tapping it goes through close(), which sends
        // the user to MainActivity.
        closeButton = (ImageView) findViewById(R.id.title_close);
        closeButton.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(this);
        //JavaScript本地交互
        webView = (WebView) findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.addJavascriptInterface(this, "webViewListener");

        //设置长按事件
        webView.setLongClickable(false);
        // Returning true consumes every long press, so the WebView shows no text-selection or
        // context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                 return  true;
            }

        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);  //支持js

        // With LOAD_NO_CACHE each load and reload fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);//设置视频自动播放
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setProgress(0);
    }

    @JavascriptInterface
    @Override
    public void showLongMessage(String mes) {
        showLongToast(mes);
    }

    @JavascriptInterface
    @Override
    public void showShortMessage(String mes) {
        showShortToast(mes);
    }

    /**
     * 关闭离开HtmlActivity
     *
     * @param view
     */
    @Override
    public void close(View view) {
        // Clears any pending fee prefix before leaving, so a later HtmlActivity does not take the
        // MainActivity exit path by mistake.
        super.close(view);
        if (PayActivity.feeUrlPrefix != null) {
            PayActivity.feeUrlPrefix = "";
        }
        finish();
        startActivity(new Intent(HtmlActivity.this, MainActivity.class));
    }

    /**
     * An empty PayActivity.feeUrlPrefix means no Url-variant payment was started, so this page
     * just returns RESULT_OK to its caller. Otherwise the prefix is cleared and MainActivity is
     * opened instead.
     */
    @Override
    public void back(View view) {
        if (PayActivity.feeUrlPrefix.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (PayActivity.feeUrlPrefix != null) {
                PayActivity.feeUrlPrefix = "";
            }
            finish();
            startActivity(new Intent(HtmlActivity.this, MainActivity.class));
        }

    }

    /**
     * Same exit rules as back(), for the hardware back key.
     */
    @Override
    public void onBackPressed() {
        if (PayActivity.feeUrlPrefix.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            PayActivity.feeUrlPrefix = "";
            finish();
            startActivity(new Intent(HtmlActivity.this, MainActivity.class));
        }

    }


    /**
     * Disables JavaScript and removes the bridge before super.onDestroy, so no script can reach
     * this activity while it is being torn down.
     */
    @Override
    protected void onDestroy() {
        webView.setWebViewClient(null);
        webView.setWebViewClient(null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webView.removeAllViewsInLayout();
        webView.removeAllViews();
        webView.removeJavascriptInterface("webViewListener");
        super.onDestroy();

    }

    /**
     * Routes navigation, reports load errors and sets the title when a page finishes loading.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 从自己的网页去别的网站时交给浏览器，别处的网页拿不到 webViewListener
            if (isOwnPage(url) && !isOwnPage(request.getUrl().toString())) {
                // Decides by the field url, the page the activity first opened, not by the page
                // being left. An on-host start that links off-host opens the link through
                // ACTION_VIEW in another app. An off-host start keeps every link inside this
                // WebView, where the bridge is already gone.
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
            // Resets the bar for an in-WebView navigation; MyWebChromeClient hides it again near
            // the end of the load.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            //page加载出错了 隐藏内容 设置静态提示
            contentView.setVisibility(View.GONE);
            // contentView stays hidden until the user taps emptyView, which runs onClick and
            // reloads the page.
            setTitleText("加载失败");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //加载完成时
            setTitleText(webView.getTitle());
            super.onPageFinished(view, url);
        }

    }

    /**
     * Drives the progress bar and the title from the page's load progress and document title.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden once progress passes 90 instead of waiting for 100; for example,
            // 95 hides it.
            if (newProgress > 90) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitleText(title);
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * Only emptyView is registered for clicks, so this is the retry after a load error: it shows
     * the content again and reloads.
     */
    @Override
    public void onClick(View v) {
        contentView.setVisibility(View.VISIBLE);
        webView.reload();
    }


    /**
     * 返回登录token，未登录时返回guest
     *
     * @return
     */
    @JavascriptInterface
    @Override
    public String getToken() {
        // Falls back to "guest" when the stored token is null or empty, so scripts always get a
        // non-empty string.
        String token = MyApplication.getAppInstance().getProperty("login.token");
        if (TextUtils.isEmpty(token)) {
            token = "guest";
        }
        return token;
    }


    @Override
    public String getUserId_2() {
        String useId = MyApplication.getAppInstance().getProperty("login.uid");
        return useId;
    }

    /*
    * 判断是否处于登录状态
    * */
    @JavascriptInterface
    @Override
    public boolean isLogin() {
        return MyApplication.isLoggedIn;
    }

    /**
     * 返回当前时间
     *
     * @return
     */
    @JavascriptInterface
    @Override
    public long getTime() {
        return MyApplication.getAppInstance().getCurrentTime();
    }

    @JavascriptInterface
    @Override
    public String getVersion() {
        return "V" + TDevice.getVersionName();
    }


    /*
    * 生成签名
    * */
    @JavascriptInterface
    @Override
    public String signTime(String time, String nonce) {

        // Concatenates area, token, time, nonce and client in that order and hashes the result.
        // For example, with no area and no login the string begins "emptyguest" followed by time,
        // nonce and client.
        return MD5Utils.md5Hex(getArea() + getToken() + time + nonce + getClient());
    }


    @JavascriptInterface
    @Override
    public String getClient() {
        return MyApplication.clientInfo;
    }

    /**
     * 返回区域，为空时返回empty
     *
     * @return
     */
    @JavascriptInterface
    @Override
    public String getArea() {
        // Returns MyApplication.clientVersion, or "empty" when it is null or empty. signTime and
        // getSignInfo use the same rule.
        return TextUtils.isEmpty(MyApplication.clientVersion) ? "empty" : MyApplication.clientVersion;
    }

    /**
     * Saves the token, uid and expire passed from the page. A non-numeric expire makes
     * Long.valueOf throw NumberFormatException before anything is saved.
     */
    @JavascriptInterface
    public void doLoginUidExpirePhone(String token, String uid, String expire, String phone) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.token = token;
        loginInfo.uid = uid;
        loginInfo.expire = Long.valueOf(expire);
        MyApplication.getAppInstance().saveLoginInfo(loginInfo);
    }

    /** 只有自己网站（getBaseUrl）上的网页才能用 webViewListener */
    private boolean isOwnPage(String page) {
        // Compares only hosts, so scheme, port and path do not matter. A null page gives false,
        // and so does a page without a host, because equals(null) is false.
        return page != null && Uri.parse(getBaseUrl()).getHost().equals(Uri.parse(page).getHost());
    }

    @JavascriptInterface
    @Override
    public String getBaseUrl() {
        // Reads the base from the "kqzc.web.base" system property, with a built-in default, and
        // drops its last character, so a base ending in "/" comes back without the slash.
        String base = System.getProperty("kqzc.web.base", "https://api.service.example/");
        return base.substring(0, base.length() - 1);
    }

    @JavascriptInterface
    @Override
    public void startPayActionTeamid(int moneyNum, String action, String teamId) {
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", (float) moneyNum);
        intent.putExtra("action", action);
        intent.putExtra("teamid", teamId);
        startActivityForResult(intent, PAY_REQUEST_CODE);

    }

    @JavascriptInterface
    public void startPayActionTeamid(float moneyNum, String action, String teamId) {
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", moneyNum);
        intent.putExtra("action", action);
 intent.putExtra("teamid", teamId);
        startActivityForResult(intent, PAY_REQUEST_CODE);

    }
    @JavascriptInterface
    @Override
    public String getDeviceId_2() {
        return MyApplication.deviceId;
    }

    /**
     * 这是个打开一个webUrl的网址
     * 传URl地址就可以
     *
     * @param webUrl
     */
    @JavascriptInterface
    @Override
    public void openWebUrl(String webUrl) {
        // Opens the URL in a new HtmlActivity, where isOwnPage decides again whether that page
        // gets the bridge.
        startActivity(new Intent(HtmlActivity.this, HtmlActivity.class).putExtra("url", webUrl));

    }

//友盟分享


    private String mShareImageUrl;
    /**
     * Share state filled by openShareImageUrlShareUrlTitleDesc and read later by the share-board
     * click callback.
     */
    private UMImage thumb, mShareImage;
    private ShareAction mShareAction;
    private UMWeb mShareWeb;
    private ShareBoardConfig mBoardCFG;
    private String ShareUrl, shareDesc;

    @JavascriptInterface
    @Override
    public void openShareImageUrlShareUrlTitleDesc(final String shareImgUrl, String shareUrl, String shareTitle, String shareDesc) {
        mBoardCFG.setIndicatorVisibility(true);
        mBoardCFG.setCancelButtonVisibility(false);
        mBoardCFG.setShareboardBackgroundColor(Color.WHITE);//底部分享框背景颜色一般为白色

        /* 友盟 start */
        this.shareDesc = shareDesc;
        this.ShareUrl = shareUrl;
        mShareImage = new UMImage(this, shareImgUrl);//网络图片
        mShareImage.setThumb(new UMImage(this, shareImgUrl));
        mShareImageUrl = shareImgUrl;

        mShareWeb = new UMWeb(shareUrl);
        mShareWeb.setTitle(shareTitle);
        mShareWeb.setDescription(shareDesc);
        mShareWeb.setThumb(mShareImage);

        //设置分享板启动监听
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
                // Sina gets the image plus a text made of the description followed by the share
                // URL. Every other listed platform gets the web card built from mShareWeb.
                if (platform.mKeyword.equals("sina")) {
                    mShareAction.close();
                    new ShareAction(HtmlActivity.this)
                            .withMedia(mShareImage).withText(HtmlActivity.this.shareDesc + ShareUrl)
                            .setPlatform(share_media).setCallback(shareListener)
                            .share();
                } else {
                    mShareAction.close();
                    new ShareAction(HtmlActivity.this)
                            .withText("")
                            .withMedia(mShareWeb)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                }
            }
        }).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .open(mBoardCFG);

         /* 友盟 end */
    }


    /**
     * Requests permissions only when at least one in ShareActivity.RUNTIME_PERMISSIONS is missing.
     * Results go to the empty EasyPermissions callbacks below.
     */
    private void requestSharePermissions() {
        if (!EasyPermissions.hasPermissions(this, ShareActivity.RUNTIME_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "请求相关权限", PERMISSION_REQUEST_CODE, ShareActivity.RUNTIME_PERMISSIONS);
        }
    }


    /**
     * Same payment start as startPayActionTeamid, but carrying the member and referrer numbers
     * instead of a team id.
     */
    @JavascriptInterface
    @Override
    public void goPayWithAmountActionReferrerMemberno(float amount, String action, String referrerNo, String memberNo) {
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", amount);
        intent.putExtra("MEMBERNO", memberNo);
        intent.putExtra("REFERRER_NO", referrerNo);
        intent.putExtra("action", action);
        startActivityForResult(intent, PAY_REQUEST_CODE);

    }
    @JavascriptInterface
    @Override
    public void goPayWithAmountActionReferrerMemberno(int amount, String action, String referrerNo, String memberNo) {
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", (float) amount);
        intent.putExtra("MEMBERNO", memberNo);
        intent.putExtra("REFERRER_NO", referrerNo);
        intent.putExtra("action", action);
        startActivityForResult(intent, PAY_REQUEST_CODE);

    }

    /**
     * Unlike the other payment starts, this one stores url in PayActivity.feeUrlPrefix first. That
     * switches back(), onBackPressed() and close() to the clear-and-open-MainActivity path.
     */
    @JavascriptInterface
    @Override
    public void goPayWithAmountActionReferrerMembernoTeamidUrl(float amount, String action, String referrerNo, String memberNo, String teamId, String url) {
        PayActivity.feeUrlPrefix = url;
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", amount);
        intent.putExtra("MEMBERNO", memberNo);
        intent.putExtra("REFERRER_NO", referrerNo);
        intent.putExtra("action", action);
        intent.putExtra("teamid", teamId);
        intent.putExtra("url", url);
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }


    @JavascriptInterface
    @Override
    public void goPayWithAmountActionReferrerMembernoTeamidUrl(int amount, String action, String referrerNo, String memberNo, String teamId, String url) {
        PayActivity.feeUrlPrefix = url;
        Intent intent = new Intent(HtmlActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", (float)amount);
        intent.putExtra("MEMBERNO", memberNo);
        intent.putExtra("REFERRER_NO", referrerNo);
        intent.putExtra("action", action);
        intent.putExtra("teamid", teamId);
        intent.putExtra("url", url);
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    @JavascriptInterface
    @Override
    public String getHeaderVersion() {
        // The same constant is passed into the signature in getSignInfo, so the two values stay
        // the same.
        return String.valueOf(10061);
    }

    @JavascriptInterface
    @Override
    public String getSignInfo() {
        // A TreeMap iterates its keys in sorted order, so any parameters would join as "a=1&b=2&".
        // With the empty map built here, the else branch gives "EmptyParam&".
        TreeMap <String,Object> params=new TreeMap<>();
        StringBuffer sortedArray = new StringBuffer();
        if(!params.isEmpty()) {
            for (String key : params.keySet()) {
                sortedArray.append(key).append("=").append((String) params.get(key)).append("&");
            }
        } else {
            sortedArray.append("EmptyParam").append("&");
        }

        String area;
        if(MyApplication.clientVersion.isEmpty()) {
            area="empty";
        } else {
            area=MyApplication.clientVersion;
        }
        // The nonce comes from System.nanoTime and the time is wall-clock milliseconds, so two
        // calls get different nonce and time values.
        String nonce=System.nanoTime()+"";
        Long time=System.currentTimeMillis();
        // Reads MyApplication.token directly, without the "guest" fallback that getToken applies.
        String token=MyApplication.token;
        String signature = NativeUtils.s1(sortedArray.toString(),
                                            MyApplication.token,
                                            area,
                                            nonce,
                                            String.valueOf(time),
                                            MyApplication.clientInfo,
                                            MyApplication.deviceId,
                                            String.valueOf(10061),
                "sign",0);
        // Builds the JSON by hand: Token, Area, Client and Sign are quoted strings, while Nonce
        // and Time are bare numbers, e.g. {"Token":"t","Area":"empty","Nonce":123,"Time":456,...}.
        // Values are not escaped.
        String signInfo = "{\"Token\":\""+token
                                     +"\",\"Area\":\""+area
                                     +"\",\"Nonce\":"+nonce
                                     +",\"Time\":"+time
                                     +",\"Client\":\""+ MyApplication.clientInfo
                                     +"\",\"Sign\":\""+signature+"\"}";
        return String.valueOf(signInfo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment also finishes this page with RESULT_OK. A cancelled or failed
        // payment leaves the page open.
        if (requestCode == PAY_REQUEST_CODE) {//支付
            if (resultCode == RESULT_OK) {//支付成功就退出页面;否则不退出
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Message codes for MyHandler: 1 opens the dialog, 2 updates progress, 3 installs the finished
     * file and 4 reports failure. Only 1 and 2 have named constants.
     */
    private static final int FLAG_ALT = 0X02;
    private static final int FLAG_START = 0X01;
    private MyHandler  handler;
    @JavascriptInterface
    @Override
    public void startUpdate(final String sUrl) {
        // A new handler is made for each update, and the callbacks below post to it from the
        // OkHttp thread.
        handler = new MyHandler(this);
        final String fileName = StringUtils.getFileName(sUrl);
        // A URL without a usable file name stops here, before any dialog opens or any request is
        // sent.
        if (fileName.isEmpty()) {
            return;
        } else {
            //开始下载
            handler.sendEmptyMessage(FLAG_START);
        }

        Request request = new Request.Builder()
                .url(sUrl)
                .build();
        HttpClientAndFactory.getInstance().getClient()
                .newCall(request)
                .enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only status 200 is saved; any other status goes straight to failure
                        // message 4.
                        if (response.code() == 200) {
                            byte[] buffer = new byte[2048];
                            int len1 = 0;
                            long total = 0;// 总量
                            long len = 0;// 读取量
                            InputStream is = null;
                            FileOutputStream fos = null;
                            boolean completed = false;

                            try {
                                is = response.body().byteStream();
                                total = response.body().contentLength();

                                // The file takes the name from the URL inside FolderManager's root
                                // directory, and an existing file with that name is overwritten.
                                File file = new File(FolderManager.getRootDir(), fileName);
                                fos = new FileOutputStream(file);

                                while ((len1 = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len1);
                                    len += len1;

                                    //更新下载进度
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0X02;
                                    // Sends the percentage after each chunk of up to 2048 bytes;
                                    // for example, 1024 of 4096 bytes gives 25.
                                    msg.obj = (int) (len * 1.0f / total * 100);
                                    handler.sendMessage(msg);
                                }
                                fos.flush();
                                // Set only after the whole body is written and flushed, so a
                                // partly written file never reaches the install message.
                                completed = true;
                            } catch (Exception ex) {

                                handler.sendEmptyMessage(4);

                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                        if (fos != null) {
                                            fos.close();

                                            // Install message 3 goes out only after both streams
                                            // closed without error; a close failure sends message
                                            // 4 instead.
                                            if (completed) {
                                                Message msg = handler.obtainMessage();
                                                msg.what = 0X03;
                                                msg.obj = fileName;
                                                handler.sendMessage(msg);
                                            }


                                        }
                                    }
                                } catch (IOException e) {

                                    handler.sendEmptyMessage(4);

                                }
                            }
                        } else {

                            handler.sendEmptyMessage(4);

                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(4);

                    }
                });
    }


    /**
     * Holds the activity weakly, so a pending download message does not keep a destroyed activity
     * alive; messages that arrive after it is collected are ignored.
     */
    public class MyHandler extends Handler {
        private WeakReference<HtmlActivity> activity;

        public MyHandler(HtmlActivity htmlActivity) {
            this.activity = new WeakReference<HtmlActivity>(htmlActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final HtmlActivity host = activity.get();
            if (host != null) {
                switch (msg.what) {
                    case 1:
                        //开启对话框
                        progressDialog = new ProgressDialog(host);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在更新...");
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.setProgress(0);
                        progressDialog.show();
                        break;
                    case 2:
                        // Expects the dialog created by message 1; the download sends message 1
                        // before any progress.
                        progressDialog.setProgress(((int) msg.obj));
                        break;
                    case 3:
                        //关闭
                        progressDialog.dismiss();
                        progressDialog = null;
                        String finalFileName = (String) msg.obj;
                        File file = new File(FolderManager.getRootDir(), finalFileName);
                        long len = file.length();

                        if (file.exists()) {
                            // Installs only if the file is still there when the message is
                            // handled.
                            TDevice.installApk(host, file);
                        }

                        break;
                    case 4:
                        // A failure can arrive before the dialog exists or after it has closed,
                        // hence the null and showing checks.
                        if ((progressDialog != null)
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        showShortToast("文件下载失败");
                        break;
                }
            }

            super.handleMessage(msg);

        }
    }

    /**
     * Shared between handler messages: created by message 1, updated by 2, and cleared by 3 or 4.
     */
    private ProgressDialog progressDialog;


    //6.0动态权限申请
    public static final int PERMISSION_REQUEST_CODE = 0x11;
    /**
     * Not used by requestSharePermissions, which asks for ShareActivity.RUNTIME_PERMISSIONS
     * instead.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };


    // EasyPermissions回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    //分享
    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Starting a QQ share first asks for the share permissions if any are missing.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                requestSharePermissions();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            Toast.makeText(HtmlActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(HtmlActivity.this, " 分享失败，请重试", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancels on the platforms listed here show no toast; a cancel on any other platform
            // shows "分享取消".
            if (share_media == SHARE_MEDIA.MORE || share_media == SHARE_MEDIA.SMS ||
                    share_media == SHARE_MEDIA.EMAIL || share_media == SHARE_MEDIA.FLICKR || share_media == SHARE_MEDIA.FOURSQUARE ||
                    share_media == SHARE_MEDIA.TUMBLR || share_media == SHARE_MEDIA.POCKET || share_media == SHARE_MEDIA.PINTEREST ||
                    share_media == SHARE_MEDIA.INSTAGRAM || share_media == SHARE_MEDIA.GOOGLEPLUS || share_media == SHARE_MEDIA.YNOTE ||
                    share_media == SHARE_MEDIA.EVERNOTE) {

            } else {
                Toast.makeText(HtmlActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
