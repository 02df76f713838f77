/*
 * Shows a title and message with one button that only closes the dialog.
 */
package com.welvevio.kqzc.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通知: a pushed notice's title and message.
 */
public class NoticeDialog extends AlertDialog {

    public NoticeDialog(Context context, String title, String msg) {
        super(context);
        update(title, msg);
        // A null listener means the click just closes the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }

    /**
     * Can be called again on a shown dialog to replace its text.
     */
    public void update(String title, String msg) {
        setTitle(title);
        setMessage(msg);
    }
}
