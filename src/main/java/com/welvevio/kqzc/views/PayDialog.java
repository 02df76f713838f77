/*
 * Asks the user to top up when the coin balance runs short. Confirming opens the top-up page from
 * MyApplication's global data in HtmlActivity, and cancelling only closes the dialog.
 */
package com.welvevio.kqzc.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvevio.kqzc.activitys.HtmlActivity;
import com.welvevio.kqzc.app.MyApplication;

/**
 * 余额不足: offers to top up the travel coins (the my_cxcoin_page of the global config).
 */
public class PayDialog extends AlertDialog {

    public PayDialog(final Context context) {
        super(context);
        setMessage("出行币余额不足，请先充值");
        setButton(BUTTON_POSITIVE, "去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The page URL is read when the button is clicked, not when the dialog is built.
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("url", MyApplication.getGlobalData().my_cxcoin_page));
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
