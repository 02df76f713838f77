/*
 * Shows one QMUI tip dialog at a time through a lazily created singleton. Each show method first
 * dismisses the dialog held in the shared field, then builds, stores and shows a new one. The
 * loading variants block back presses and outside touches until dismiss is called. The tip
 * variants are cancelable and close themselves after DELAY_MILLIS through the main-thread handler
 * in UiThreadUtils. The field is read and written without locking.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class LoadingDialogManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public volatile static LoadingDialogManager instance;
    public QMUITipDialog dialog;

    /**
     * Boxed Long, unboxed to a long when passed to postDelayed.
     */
    public static final Long DELAY_MILLIS = 1000L;

    public static LoadingDialogManager getInstance() {
        if (null == instance) {
            synchronized (LoadingDialogManager.class) {
                // This second null check, inside the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if (null == instance) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the dialog in the field is dismissed; a tip dialog that has already been replaced is
     * closed by its own delayed task.
     */
    private void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        dismissDialog();
    }

    /**
     * 显示默认对话框 "请稍等"
     */
    public void show(Context activity) {
        // Replacing the field without dismissing first would leave the old dialog on screen with
        // nothing holding it to close it.
        dismissDialog();
        dialog = new QMUITipDialog.Builder(activity)
                .setIconType(1)
                .setTipWord("请稍等")
                .create();
        // Only this variant sets centre gravity explicitly; showWithMessage keeps the builder's
        // default window gravity.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);//阻止用户取消对话框
        dialog.setCanceledOnTouchOutside(false);//阻止其他控件交互
        dialog.show();

    }


    /**
     * 显示对话框  默认 请稍等
     */
    public void showWithMessage(Context activity, String message) {
        dismissDialog();
        // A null or empty message falls back to the same default wait text used by show.
        dialog = new QMUITipDialog.Builder(activity)
                .setIconType(1)
                .setTipWord(TextUtils.isEmpty(message) ? "请稍等" : message)
                .create();
        dialog.setCancelable(false);//阻止用户取消对话框
        dialog.setCanceledOnTouchOutside(false);//阻止其他控件交互
        dialog.show();
    }

    /**
     * 显示一个提示对话框 ,显示时长1秒
     *
     * @param iconType 类型
     * @param msg      消息
     */
    public void showTip(Context activity, int iconType, String msg) {
        dismissDialog();
        dialog = new QMUITipDialog.Builder(activity)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.setCancelable(true);//允许用户取消对话框

        dialog.show();
        // The dialog shown here is kept in a local, so a newer dialog shown within the second
        // stays open.
        final QMUITipDialog tipDialog = dialog;
        // Posted to the main looper, so the dismissal runs on the UI thread after 1000 ms,
        // whichever thread called showTip.
        UiThreadUtils.postDelayed(() -> {
            if (null != tipDialog) {
                tipDialog.dismiss();
            }
        }, DELAY_MILLIS);
    }


    public void showTipWithoutIcon(Context activity, String message) {
        dismissDialog();
        // No icon type is set, so the builder's default applies.
        dialog = new QMUITipDialog.Builder(activity)

                .setTipWord(message)
                .create();
        dialog.setCancelable(true);//允许用户取消对话框

        dialog.show();
        // Same timing as showTip: the dialog shown here is dismissed after DELAY_MILLIS.
        final QMUITipDialog tipDialog = dialog;
        UiThreadUtils.postDelayed(() -> {
            if (null != tipDialog) {
                tipDialog.dismiss();
            }
        }, DELAY_MILLIS);
    }

    /**
     * 展示一个警告框,提示1秒
     */
    public void showWarning(Context activity, String msg) {
        // A warning is a showTip with icon type 3, so it is also cancelable and closes after
        // DELAY_MILLIS.
        showTip(activity, 3, msg);
    }


    /**
     * 展示一个提示框,提示1秒
     */
    public void showFail(Context activity, String msg) {
        showTip(activity, 4, msg);
    }

    /**
     * 展示一个成功框,提示1秒
     */
    public void showSuccess(Context activity, String msg) {
        showTip(activity, 2, msg);
    }


}
