// Stand-in for the UMeng SDK (com.umeng, not served by any registry): shares text, a web page or an image: open() shows
// a board of the platforms to display, share() hands the content to the platform's app (ACTION_SEND) and reports
// to the callback, with an error when the app is not installed or the platform has no keys (PlatformConfig).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private String text = "";
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = {};
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /** Shows the board of the display list; a choice goes to the board listener, else is shared at once. */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toSnsPlatform().mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            SHARE_MEDIA chosen = displayList[which];
            if (boardListener != null) {
                boardListener.onclick(chosen.toSnsPlatform(), chosen);
            } else {
                setPlatform(chosen).share();
            }
        });
        if (config.isTitleVisible()) {
            builder.setTitle("分享到");
        }
        if (config.isCancelButtonVisible()) {
            builder.setNegativeButton("取消", null);
        }
        board = builder.create();
        board.getWindow().setBackgroundDrawable(new ColorDrawable(config.getShareboardBackgroundColor()));
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String error = platform == null ? "没有选择平台" : !UMShareAPI.isInstalled(activity, platform) ? "没有安装应用"
                : platform.getPackageName() != null && !PlatformConfig.isConfigured(platform) ? "没有配置平台" : null;
        if (error != null) {
            if (callback != null) {
                callback.onError(platform, new Throwable(error));
            }
            return;
        }
        // Everything goes out as one plain text, while the SDK sends a web page or an image to the
        // platform as media.
        StringBuilder body = new StringBuilder(text);
        if (web != null) {
            body.append(web.getTitle()).append(' ').append(web.getDescription()).append(' ').append(web.toUrl());
        } else if (image != null) {
            body.append(' ').append(image.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString().trim());
        if (platform.getPackageName() != null) {
            send.setPackage(platform.getPackageName());
        }
        activity.startActivity(platform.getPackageName() != null ? send : Intent.createChooser(send, null));
        // Reported as soon as the app is started, whether or not the user finishes, while the SDK
        // reports the result when the platform answers; this stub never calls onCancel.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
