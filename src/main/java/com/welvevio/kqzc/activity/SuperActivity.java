/*
 * Base activity that the app's screens extend. It records the application object, resources and
 * screen size, and adds itself to ActivityStack until it is destroyed. It also offers shared
 * helpers for opening screens, toasts, a loading dialog, popups and file downloads. The HTTP
 * callbacks close the loading dialog and mark the current request finished; subclasses override
 * onHttpResult, call super first, then parse by request id. Errors reach the user through
 * errorMessage and message 100 on a main-looper handler. A download thread reports progress,
 * completion or failure as messages 0, 1 and any other code to a second handler.
 */
package com.welvevio.kqzc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.ShareInfo;
import com.lyuzhuo.net.http.HttpRequestListener;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ActivityStack;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.IntentUtils;
import com.lyuzhuo.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import uk.co.senab.photoview.PhotoView;

public class SuperActivity extends Activity implements View.OnClickListener, HttpRequestListener {
    /**
     * 加载数据时的对话框
     */
    public Dialog loadingDialog;
    /**
     * Set in onCreate and null before it. Shared state such as orderInfo, cityList and the
     * passenger objects is kept here, so it outlives any one screen.
     */
    public KQZCApplication app;
    public Resources resources;

    /**
     * False from loadData until the posted initData has returned on the UI thread.
     */
    protected boolean dataLoaded;
    /**
     * Text used by showErrorMessage. It keeps the last value set until another replaces it.
     */
    protected String errorMessage = "";
    /**
     * Latest HTTP task. Subclasses assign it so the callbacks can mark it finished and the loading
     * dialog's cancel listener can cancel it.
     */
    protected HttpRequestTask request;

    protected ImageView backImage;
    protected ImageView searchImage;
    protected Button rightButton;
    protected Button takePhotoButton, albumButton;
    protected PopupWindow takePhotoPopup;

	/**
	 * Bound to the main looper and acting only on message 100, so an error toast can be requested
	 * from any thread.
	 */
	ErrorMessageHandler handler=new ErrorMessageHandler(this);

    /**
     * 更新UI
     */
	protected Handler resultHandler = new ResultHandler(this);
    /**
     * Receives DownloadThread messages: 0 carries the whole percent in arg1, 1 carries the local
     * file name in obj, and any other code means failure.
     */
    private Handler progressHandler = new ProgressHandler(this );

    /**
     *   ==========================方法===========================
     */
    protected void initViews() {

    }

    @Override
    public void onHttpResult(byte requestId, String result) {
        // Runs for every response before a subclass parses it, so the dialog closes even when
        // parsing later fails.
        dismissLoadingDialog();
        if (request != null) {
            request.finished = true;
            if (request.handlerThread != null) {
                // The task's handler thread, if it has one, is quit once its result has arrived.
                request.handlerThread.quit();
            }
        }
    }

    @Override
    public void onHttpError(int what) {
        dismissLoadingDialog();
        if (request != null) {
            request.finished = true;
        }
        // Unlike onHttpFailed, which toasts the message it is given, this shows whatever
        // errorMessage already holds, or the dataError string when that is empty.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onHttpFailed(String message) {
        dismissLoadingDialog();
        showToast(message);
        if (request != null) {
            request.finished = true;
        }
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void openActivityWithType(Class<?> pClass, int value) {
        Intent intent = new Intent(this, pClass);
        // The target screen reads the value from the "type" extra; openActivityWithNo uses the
        // "no" extra the same way.
        intent.putExtra("type", value);
        startActivity(intent);
    }

    public void openActivityWithNo(Class<?> pClass, String key) {
        Intent intent = new Intent(this, pClass);
        intent.putExtra("no", key);
        startActivity(intent);
    }

    public void openWebContent(String cityType, String cityCode, String title) {
        // Arguments go to WebContentActivity through a new ShareInfo on the application rather
        // than intent extras, so any earlier cityList is replaced.
        app.cityList = new ShareInfo();
        app.cityList.cityType = cityType;
        app.cityList.cityCode = cityCode;
        app.cityList.title = title;
        startActivity(new Intent(this, WebContentActivity.class));
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        startActivityForResult(new Intent(this, pClass), requestCode);
    }

    protected void openConfirmActivity(String leftStr, String rightStr, String infoStr, int requestCode) {
        // The three strings go in the leftStr, rightStr and info extras, and the answer returns
        // through onActivityResult with requestCode.
        Intent intent = new Intent(this, CommonConfirmActivity.class);
        intent.putExtra("leftStr", leftStr);
        intent.putExtra("rightStr", rightStr);
        intent.putExtra("info", infoStr);
        startActivityForResult(intent, requestCode);
    }

    public void setErrorMessage(String errorMsg) {
        // The text is stored first and then message 100 is posted, so the toast appears on the
        // main thread whichever thread calls this.
        errorMessage = errorMsg;
        handler.sendEmptyMessage(100);
    }

    public void showEmptyView(ListView listView, String text) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces any empty view the list already has with a new one, added to the list's parent,
        // which must be a ViewGroup. The view starts GONE, and the ListView shows it itself when
        // its adapter is empty.
        View view = inflater.inflate(R.layout.item_listview_empty, null, true);
        TextView textView = (TextView) view.findViewById(R.id.textViewEmpty);
        textView.setText(text);
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        ((ViewGroup) listView.getParent()).removeView(listView.getEmptyView());
        ((ViewGroup) listView.getParent()).addView(view);
        view.setVisibility(View.GONE);
        listView.setEmptyView(view);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastResource(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String text) {
        try {
            // Builds the dialog once and then reuses it. The text is applied only when the dialog
            // is built, so a second call before dismissLoadingDialog keeps the earlier text. Any
            // exception while building or showing is ignored.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.customDialog);
                View view = LayoutInflater.from(this).inflate(R.layout.item_progress_dialog, null);
                TextView textViewContent = (TextView) view.findViewById(R.id.textViewContent);
                textViewContent.setText(text);
                loadingDialog.setContentView(view);
                loadingDialog.show();
                // Cancelling the dialog cancels the current request and drops the dialog
                // reference.
                loadingDialog.setOnCancelListener(new LoadingDialogCancelListener(this));
            } else {
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void showNetworkWaiting() {
        showLoadingDialog("正在联网中，请耐心等待...");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a fresh dialog with its
            // new text.
            loadingDialog = null;
        }
    }

    protected void initData() {

    }

    protected void initBackButton() {
        backImage = (ImageView) findViewById(R.id.imageViewBack);
        if (backImage != null) {
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(this);
        }
    }

    protected void initRightButton(String text) {
        rightButton = (Button) findViewById(R.id.buttonTitleRight);
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }
    }

    protected void initSearchButton() {
        // Unlike the other init helpers this has no null check, so the current layout must contain
        // imageViewSearch.
        searchImage = (ImageView) findViewById(R.id.imageViewSearch);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(this);
    }

    /**
     *   ==========================处理事件===========================
     */

    public void setTitleText(String text) {
        TextView titleTextView = (TextView) findViewById(R.id.textViewTitle);
        if (titleTextView != null) {
            titleTextView.setText(text);
        }
    }

    protected void loadData() {
        dataLoaded = false;
        // initData does not run on the new thread: LoadDataThread only posts it back to the UI
        // thread, and dataLoaded turns true after it returns.
        new LoadDataThread(this).start();
    }

    protected void openFileOrDownload(String fileName) {
        try {
            // Files live under /KQZC/ on external storage. An existing file is opened at once and
            // a missing one is downloaded first; without a card the link opens in the browser.
            // Exceptions, such as no app being able to open the file, are swallowed.
            if (StringUtils.hasSdCard()) {
                String filePath = StringUtils.getFileName(fileName);
                if (StringUtils.fileExists("/KQZC/", filePath)) {
                    startActivity(IntentUtils.getOpenFileIntent(Environment
                            .getExternalStorageDirectory() + "/KQZC/" + filePath));
                } else {
                    downloadFile(fileName);
                }
            } else {
                StringUtils.openInBrowser(this, fileName);
            }
        } catch (Exception e) {

        }
    }

    /*
     * 记录屏幕尺寸
     */
    private void updateScreenMetrics() {
        // Called on every resume, so the static size fields on KQZCApplication track the current
        // display. showPopupImage scales images to screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        double screenDensity = dm.density;
        KQZCApplication.screenWidth = screenWidth;
        KQZCApplication.screenHeight = screenHeight;
        KQZCApplication.screenDensity = screenDensity;
    }

    private ProgressDialog progressDialog;

    private void updateProgress(Message msg) {
        if (progressDialog != null) {
            // arg1 is the whole percent computed by DownloadThread, from 0 to 100.
            progressDialog.setMessage("已下载" + msg.arg1 + "%");
        }
    }

    private void openDownloadedFile(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The file was written as name.tmp and is renamed to name only here, after a complete
        // download, so a partial download does not sit under the final name that
        // openFileOrDownload checks for.
        renameDownloadedFile(msg.obj.toString());
        startActivity(IntentUtils.getOpenFileIntent(Environment
                .getExternalStorageDirectory() + "/KQZC/" + msg.obj.toString()));
    }

    private void onDownloadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showToast("下载失败");
    }

    /**
     * Set by the download dialog's cancel listener and read by DownloadThread between reads. It is
     * reset for each new download.
     */
    boolean cancelled;

    private void downloadFile(final String fileName) {
        final String filePath = StringUtils.getFileName(fileName);
        // An empty derived name gives a toast and starts no download.
        if (filePath.length() > 0) {
            cancelled = false;
            // The dialog is indeterminate and cancelable; its message is replaced on each progress
            // message.
            progressDialog = ProgressDialog.show(this, "正在下载",
                    "已下载0%", true, true);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DownloadCancelListener(this));
            // fileName is the address to fetch and filePath the local name under /KQZC/.
            new DownloadThread(this, fileName,filePath).start();

        } else {
            showToast("文件名无效");
        }
    }

    private void showErrorMessage() {
        // A null or empty errorMessage falls back to the dataError string resource.
        if (errorMessage != null && errorMessage.length() > 0) {
            showToast(errorMessage);
        } else {
            showToastResource(R.string.dataError);
        }
    }

    private void renameDownloadedFile(String name) {

        String filePath = Environment.getExternalStorageDirectory() + "/KQZC/" + name;
        File source = new File(filePath + ".tmp");
        File target = new File(filePath);
        source.renameTo(target);
    }

    /*
     * 显示大图
     */
    PopupWindow imagePopup;

    protected void showPopupImage(String imageURL) {
        // Shows a full-screen popup with a zoomable PhotoView. The cached image, or the default
        // header bitmap, is scaled to the screen width. When loadBitmap returns null the default
        // stays until PopupImageLoadCallback receives the loaded bitmap. Tapping the popup
        // dismisses it, and the layout must contain a view with id title to anchor it.
        final Bitmap bitmapDefault = BitmapFactory.decodeResource(resources,
                R.mipmap.defaultheader);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupImageView = inflater.inflate(R.layout.popup_image, null,
                true);
        RelativeLayout layoutPopup = (RelativeLayout) popupImageView
                .findViewById(R.id.layoutPopup);
        final PhotoView imageView = new PhotoView(this);
        layoutPopup.addView(imageView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        Bitmap bitmap = null;
        if (imageURL != null && imageURL.length() > 0) {
            String imageKey = StringUtils.toCacheKey(imageURL);
            bitmap = KQZCApplication.jsonHelper.loadBitmap(imageKey, new PopupImageLoadCallback(this, imageView)
            );
        }
        if (bitmap != null) {
            bitmap = ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(ImageUtils.scaleToWidth(bitmapDefault,
                    KQZCApplication.screenWidth));
        }
        imagePopup = new PopupWindow(popupImageView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imagePopup.setFocusable(true);
        imagePopup.setBackgroundDrawable(new BitmapDrawable());
        imagePopup.showAtLocation((View) findViewById(R.id.title), Gravity.TOP, 0, 0);
        popupImageView.setOnClickListener(new PopupImageClickListener(this
                , bitmapDefault));
    }

    @Override
    public void onReload() {

        // Shows the waiting dialog, then reruns loadData, which posts initData to the UI thread.
        showNetworkWaiting();
        loadData();
    }

    PopupWindow sharePopup;

    public void showSharePopup(final String url) {
        // Bottom popup with Cancel and SMS buttons. SMS opens a messaging app with url as the body
        // and no recipient; Cancel or a tap on the popup's own background dismisses it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_share, null, true);
        Button buttonCancel = (Button) popupView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new ShareCancelClickListener(this));
        Button buttonSMS = (Button) popupView.findViewById(R.id.buttonSMS);
        buttonSMS.setOnClickListener(new ShareSmsClickListener(this, url));
        sharePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM, 0, 0);
        popupView.setOnClickListener(new SharePopupClickListener(this));
    }

    protected void showTakePhotoPopup() {
        // Taking a photo and choosing from the album are left to the subclass. Both buttons call
        // this activity's onClick, where a subclass compares the clicked view with takePhotoButton
        // or albumButton. Cancel and the background dismiss the popup.
        View popupView = getLayoutInflater().inflate(R.layout.popup_take_photo, null);
        takePhotoPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        takePhotoPopup.setBackgroundDrawable(new BitmapDrawable());
        takePhotoPopup.setFocusable(true);
        takePhotoPopup.setOutsideTouchable(true);
        takePhotoButton = (Button) popupView.findViewById(R.id.buttonTakePhoto);
        albumButton = (Button) popupView.findViewById(R.id.buttonPhotoAlbum);
        Button buttonCancel = (Button) popupView.findViewById(R.id.buttonCancel);
        takePhotoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        buttonCancel.setOnClickListener(new TakePhotoCancelClickListener(this));
        popupView.setOnClickListener(new TakePhotoPopupClickListener(this));
        takePhotoPopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM, 0, 0);
    }

    /*
     * 隐藏键盘
     */
    private void hideKeyboard() {
        try {
            // Nothing happens when no view has focus; the focused view's window token tells the
            // input method which window's keyboard to hide.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    public void logInfo(String info) {
        // The log tag is the activity's class name relative to the package.
        Log.i("" + getLocalClassName(), info);
    }

    /**
     *   ==========================回调===========================
     */

    @Override
    public void onClick(View v) {
        // Subclasses call super.onClick first, so the back image finishes the screen on every
        // subclass.
        if (v == backImage) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // resources and app are set here, so subclasses must call super.onCreate before any code
        // that uses them.
        resources = getResources();
        app = (KQZCApplication) getApplication();
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending message-100 toasts so none is shown for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired for each screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateScreenMetrics();
        MobclickAgent.onResume(this);
    }

    /**
     *   ==========================内部类===========================
     */

    static class ErrorMessageHandler extends Handler {
        private final SuperActivity activity;

        ErrorMessageHandler(SuperActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                activity.showErrorMessage();
            }
        }
    }

    static class ResultHandler extends Handler {
        ResultHandler(SuperActivity activity) {
            super(Looper.getMainLooper());
        }
    }

    static class ProgressHandler extends Handler {
        private final SuperActivity activity;

        ProgressHandler(SuperActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                activity.updateProgress(msg);
            } else if (msg.what == 1) {
                activity.openDownloadedFile(msg);
            } else {
                activity.onDownloadFailed();
            }
        }
    }

    static class LoadDataThread extends Thread {
        private final SuperActivity activity;

        LoadDataThread(SuperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.initData();
                    activity.dataLoaded = true;
                }
            });
        }
    }

    static class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
        private final SuperActivity activity;

        LoadingDialogCancelListener(SuperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (activity.request != null) {
                activity.request.cancel();
            }
            activity.loadingDialog = null;
        }
    }

    /**
     * 下载文件到 /KQZC/ 下的 name.tmp，进度和结果交给 progressHandler
     */
    static class DownloadThread extends Thread {
        private final SuperActivity activity;
        private final String url, name;

        DownloadThread(SuperActivity activity, String url, String name) {
            this.activity = activity;
            this.url = url;
            this.name = name;
        }

        @Override
        public void run() {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/KQZC/");
                dir.mkdirs();
                URLConnection connection = new URL(StringUtils.toFullUrl(url)).openConnection();
                // getContentLength returns -1 when the length is unknown; then no progress
                // messages are sent and the dialog stays at 0%.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                // If /KQZC/ could not be created, opening this stream throws and the catch sends
                // message 2.
                OutputStream out = new FileOutputStream(new File(dir, name + ".tmp"));
                byte[] buffer = new byte[8192];
                int done = 0, percent = -1;
                // The loop ends at the end of the stream or once cancelled is seen. A cancelled
                // download sends no completion message, and its .tmp file stays.
                for (int n; (n = in.read(buffer)) > 0 && !activity.cancelled; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is sent only when the whole percent changes; percent starts at -1,
                    // so the first chunk always reports. Example: total 20000 and done 8192 gives
                    // 819200 / 20000 = 40.
                    if (total > 0 && done * 100 / total != percent) {
                        percent = done * 100 / total;
                        activity.progressHandler.obtainMessage(0, percent, 0).sendToTarget();
                    }
                }
                out.close();
                in.close();
                if (!activity.cancelled) {
                    activity.progressHandler.obtainMessage(1, name).sendToTarget();
                }
            } catch (Exception e) {
                // Any exception, from connecting through writing, becomes message 2, which
                // ProgressHandler treats as failure.
                activity.progressHandler.sendEmptyMessage(2);
            }
        }
    }

    static class DownloadCancelListener implements DialogInterface.OnCancelListener {
        private final SuperActivity activity;

        DownloadCancelListener(SuperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.cancelled = true;
        }
    }

    static class PopupImageLoadCallback implements ImageCallBack {
        private final PhotoView imageView;

        PopupImageLoadCallback(SuperActivity activity, PhotoView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onImageLoaded(Bitmap bitmap, String url) {
            // The bitmap is scaled to the screen width recorded on the latest resume.
            imageView.setImageBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth));
        }
    }

    static class PopupImageClickListener implements View.OnClickListener {
        private final SuperActivity activity;

        PopupImageClickListener(SuperActivity activity, Bitmap bitmap) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.imagePopup.dismiss();
        }
    }

    static class ShareCancelClickListener implements View.OnClickListener {
        private final SuperActivity activity;

        ShareCancelClickListener(SuperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.sharePopup.dismiss();
        }
    }

    /**
     * Gives the popup's root view the same dismiss behaviour as the Cancel button.
     */
    static class SharePopupClickListener extends ShareCancelClickListener {
        SharePopupClickListener(SuperActivity activity) {
            super(activity);
        }
    }

    static class ShareSmsClickListener implements View.OnClickListener {
        private final SuperActivity activity;
        private final String url;

        ShareSmsClickListener(SuperActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            activity.sharePopup.dismiss();
            // With smsto: and no number, the user picks the recipient; url goes in the sms_body
            // extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", url);
            activity.startActivity(intent);
        }
    }

    static class TakePhotoCancelClickListener implements View.OnClickListener {
        private final SuperActivity activity;

        TakePhotoCancelClickListener(SuperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.takePhotoPopup.dismiss();
        }
    }

    /**
     * Gives the popup's root view the same dismiss behaviour as the Cancel button.
     */
    static class TakePhotoPopupClickListener extends TakePhotoCancelClickListener {
        TakePhotoPopupClickListener(SuperActivity activity) {
            super(activity);
        }
    }
}
