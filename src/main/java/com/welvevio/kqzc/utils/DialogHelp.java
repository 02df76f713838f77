/*
 * Builds preconfigured AlertDialog.Builder and ProgressDialog objects so screens can open
 * confirmation, choice and progress dialogs with one call. Each factory starts from createBuilder,
 * sets the message, items or title, and adds buttons with fixed or caller-supplied labels. It
 * returns the result unshown, leaving show() and any further setup to the caller. The wrappers
 * without a title or listener delegate to a fuller variant, passing an empty title or a null
 * listener, which that variant treats as "no title" or "dismiss only".
 */
package com.welvevio.kqzc.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;

/**
 * 自定义dialog的工具类
 */
public class DialogHelp {

    /**
     * Every builder in this class is created here, so a change of dialog theme or builder type
     * made here reaches all factories.
     */
    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The message is set only when it is non-null and non-empty; otherwise the dialog opens
     * without text. The dialog is returned unshown, with its cancelable and indeterminate settings
     * left at their defaults.
     */
    public static ProgressDialog createProgressDialog(Context context, String message){
        ProgressDialog pd = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            pd.setMessage(message);
        }
        return pd;
    }

    /**
     * The message goes through Html.fromHtml, so markup such as <b> or &amp; is rendered, and a
     * literal '<' in plain text must be escaped by the caller. The builder is returned unshown so
     * callers can add more before show().
     */
    public static AlertDialog.Builder createMessageDialog(Context context,
                                                          String message,
                                                          DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(Html.fromHtml(message));
        // A null listener still gives a working button, because AlertDialog dismisses itself after
        // any button click; this is how createSimpleDialog gets a plain acknowledge button.
        builder.setPositiveButton("确定", listener);
        return builder;
    }

    public static AlertDialog.Builder createSimpleDialog(Context context,
                                                         String message) {
        return createMessageDialog(context, message, null);
    }

    public static AlertDialog.Builder createConfirmCancelDialog(Context context,
                                                                String message,
                                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", listener);
        // Only the positive button reports to the caller; the negative button just dismisses the
        // dialog.
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Uses the same fixed labels as createConfirmCancelDialog, but the caller is also notified
     * when the negative button is chosen.
     */
    public static AlertDialog.Builder createTwoButtonDialog(Context context,
                                                            String message,
                                                            DialogInterface.OnClickListener positiveListener,
                                                            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", positiveListener);
        builder.setNegativeButton("取消", negativeListener);
        return builder;
    }

    public static AlertDialog.Builder createCustomButtonDialog(Context context,
                                                               String message,
                                                               String title1,
                                                               String title2,
                                                               DialogInterface.OnClickListener positiveListener,
                                                               DialogInterface.OnClickListener negativeListener) {
        // Passes an empty title, which createTitledCustomDialog skips, so the result has a message
        // and two caller-labelled buttons but no title.
        return createTitledCustomDialog(context, "", message, title1, title2, positiveListener, negativeListener);
    }

    public static AlertDialog.Builder createTitledCustomDialog(Context context,
                                                               String title,
                                                               String message,
                                                               String title1,
                                                               String title2,
                                                               DialogInterface.OnClickListener positiveListener,
                                                               DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = createBuilder(context);
        // The title is set only when it is non-empty, which is what lets the untitled wrappers
        // pass an empty string.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(title1, positiveListener);
        builder.setNegativeButton(title2, negativeListener);
        return builder;
    }

    public static AlertDialog.Builder createListDialog(Context context,
                                                String title,
                                                String[] items,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        // With setItems, the listener receives the tapped item's index (0 for items[0]), and the
        // dialog closes after the tap.
        builder.setItems(items, listener);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        // The cancel label sits in the positive-button slot with no listener, so it only dismisses
        // the dialog and the item listener is not called for it.
        builder.setPositiveButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder createListDialogNoTitle(Context context,
                                                       String[] items,
                                                       DialogInterface.OnClickListener listener) {
        return createListDialog(context, "", items, listener);
    }

    public static AlertDialog.Builder createSingleChoiceDialog(Context context,
                                                        String title,
                                                        String[] items,
                                                        int selection,
                                                        DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        // selection is the index shown as checked when the dialog opens, and -1 checks none.
        // Unlike setItems, a tap here moves the check and calls the listener without closing the
        // dialog, so the caller must dismiss it.
        builder.setSingleChoiceItems(items, selection, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder createSingleChoiceDialogNoTitle(Context context,
                                                               String[] items,
                                                               int selection,
                                                               DialogInterface.OnClickListener listener) {
        return createSingleChoiceDialog(context, "", items, selection, listener);
    }
}
