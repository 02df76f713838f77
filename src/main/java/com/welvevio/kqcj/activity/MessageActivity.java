/*
 * Shows the contents of a tapped push notification and reports the tap back to JPush.
 * initViewBinding inflates the layout into binding. initView then calls showNotificationInfo,
 * which reads the launching intent, parses its JSON payload, writes the fields into the text view
 * and reports the opening with the parsed message id and platform code.
 */
package com.welvevio.kqcj.activity;

import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;

import app.ui.binding.MessageActivityBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    /**
     * Assigned in initViewBinding; showNotificationInfo writes into it, so the binding must be
     * inflated before initView runs.
     */
    public MessageActivityBinding binding;
    public static final String TAG4 = "OpenClickActivity";

    public static final String MSG_ID_KEY = "msg_id";
    public static final String ROM_TYPE_KEY = "rom_type";
    public static final String TITLE_KEY = "n_title";
    public static final String CONTENT_KEY = "n_content";
    public static final String EXTRAS_KEY = "n_extras";

    /**
     * Takes the payload from the intent's data URI first and falls back to the "JMessageExtra"
     * extra only when the URI is absent or empty. With neither, it returns without touching the
     * view or reporting anything. A payload that is not valid JSON is only logged, and nothing is
     * shown or reported.
     */
    private void showNotificationInfo() {
        LogUtils.d(TAG4, "用户点击打开了通知");
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data)) {
            if (null != getIntent().getExtras()) {
                String message = getIntent().getExtras().getString("JMessageExtra");
                data = message;
            }
        }
        LogUtils.d(TAG4, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject msgJson = new JSONObject(data);
            // optString and optInt return an empty string or 0 for missing keys, so a payload
            // without rom_type is shown and reported as platform 0.
            String msgId = msgJson.optString(MSG_ID_KEY);
            // Narrowed to a byte because getPlatformName and reportNotificationOpened take the
            // platform as a byte; a code outside -128..127 wraps around.
            byte platform = (byte) msgJson.optInt(ROM_TYPE_KEY);
            String title = msgJson.optString(TITLE_KEY);
            String content = msgJson.optString(CONTENT_KEY);
            String extras = msgJson.optString(EXTRAS_KEY);
            String msgId_show = (String.valueOf(msgId));
            String title_show = (String.valueOf(title));
            String content_show = (String.valueOf(content));
            String extras_show = (String.valueOf(extras));
            String platform_show = getPlatformName(platform);
            binding.textview.setText("msgId:" + msgId_show
                    + "\ntitle:" + title_show
                    + "\ncontent:" + content_show
                    + "\nextras:" + extras_show
                    + "\nplatform:" + platform_show);
            // 调用 JPush 接口来上报通知点击事件
            JPushInterface.reportNotificationOpened(this, msgId, platform);
        } catch (JSONException e) {
            LogUtils.d(TAG4, "parse notification error");
        }
    }

    /**
     * Maps the rom_type code to a display name. Codes without a case, such as 6 or 7, keep the
     * initial "jpush", so they read the same as code 0.
     */
    private String getPlatformName(byte platform) {
        String platformName = "jpush";
        switch (platform) {
            case 2:
                platformName = "huawei";
                break;
            case 4:
                platformName = "oppo";
                break;
            case 5:
                platformName = "vivo";
                break;
            case 1:
                platformName = "xiaomi";
                break;
            case 3:
                platformName = "meizu";
                break;
            case 8:
                platformName = "fcm";
                break;
            case 0:
                platformName = "jpush";
                break;

        }
        return platformName;

    }

    @Override
    public void initView() {
        // This is the only work done at startup; the data and listener hooks below are left empty.
        showNotificationInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View initViewBinding() {
        binding = MessageActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showError(Throwable e) {

    }

}
