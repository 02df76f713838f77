/*
 * A message dialog whose confirm and cancel buttons can each forward their clicks to a
 * View.OnClickListener.
 */
package com.welvevio.kqzc.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框: the message with confirm and cancel; each closes the dialog, then runs its listener.
 */
public class OpenWifiDialog extends AlertDialog {

    public OpenWifiDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        // Until a listener is set, each button only closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        // Keeps the label and replaces only the listener; a null listener fails with a
        // NullPointerException on click.
        setButton(BUTTON_POSITIVE, "确定", wrap(listener));
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, "取消", wrap(listener));
    }

    private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so the listener gets that Button as
                // its View.
                listener.onClick(getButton(which));
            }
        };
    }
}
