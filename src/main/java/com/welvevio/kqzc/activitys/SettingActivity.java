/*
 * Runs the settings screen. ButterKnife-bound rows open web pages taken from global data, dial a
 * contact number, open the app market, check for updates and log out. Logout is two-step:
 * checkOrder asks the server for a current order, and logout is called only when none is in
 * progress. The update check reuses a cached "updateJson" entry when it is newer than the
 * installed version; otherwise it queries the server and compares the tag 3 entry. downloadApk
 * streams the file with OkHttp on a background thread. It reports through MyHandler messages 1 to
 * 4 (open progress dialog, progress, finished, failed), which run on the main thread where the
 * dialog lives.
 */
package com.welvevio.kqzc.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.APPUpdateBean;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.DialogHelp;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.FolderManager;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.SystemUtils;
import com.welvevio.kqzc.utils.TDevice;
import com.welvevio.kqzc.utils.TimeZoneUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.versionName) TextView versionName;
    private static final int REQUEST_LOGIN = 1;
    @BindView(R.id.driverToJoin) RelativeLayout driverToJoin;
    @BindView(R.id.contactUs) RelativeLayout contactUs;
    @BindView(R.id.userArgeement) RelativeLayout userArgeement;
    @BindView(R.id.toAppScore) RelativeLayout toAppScore;
    @BindView(R.id.checkUpdate) RelativeLayout checkUpdate;
    @BindView(R.id.about) RelativeLayout about;
    @BindView(R.id.faq) RelativeLayout faq;
    @BindView(R.id.userFeedback) RelativeLayout userFeedback;
    @BindView(R.id.logged_out_btn) Button loggedOutBtn;

    /**
     * Created by message 1, updated by message 2, and dismissed and cleared by message 3 or 4.
     */
    private ProgressDialog progressDialog;
    /**
     * Recreated on every downloadApk call, so each download reports to a fresh handler.
     */
    private MyHandler handler;
    /**
     * Converts APPUpdateBean to and from the "updateJson" property.
     */
    private Gson gson = new Gson();
    /**
     * Static, so setCallback on any instance replaces it for all. It is invoked when a logged-out
     * user taps the bottom button.
     */
    private static SettingCallback callback;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void setCallback(SettingCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initViews() {
        // The logout button is shown only when logged in; otherwise its visibility stays as the
        // layout declares.
        if (MyApplication.isLoggedIn) {
            loggedOutBtn.setVisibility(View.VISIBLE);
            loggedOutBtn.setText("退出登录");
        }
        versionName.setText("当前版本:V" + TDevice.getVersionName());
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("设置");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.driverToJoin, R.id.contactUs, R.id.userArgeement,
            R.id.toAppScore, R.id.checkUpdate, R.id.about, R.id.faq, R.id.userFeedback, R.id.logged_out_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.driverToJoin:
                // Prefers the web join page when global data has a non-empty URL, and falls back
                // to the native driver registration screen.
                if (MyApplication.globalData != null && !TextUtils.isEmpty(MyApplication.globalData.join_driver_page)) {
                    startActivity(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.globalData.join_driver_page));
                } else {
                    startActivity(new Intent(this, DriverJoinRegisterActivity.class));
                }
                break;
            case R.id.contactUs:
                TimeZoneUtil.callPhone(this, "4001234567");
                break;
            case R.id.userArgeement:
                if (MyApplication.getGlobalData() != null)
                    startActivity(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().use_page));
                break;
            case R.id.toAppScore:
                SystemUtils.gotoMarket(this);
                break;
            case R.id.checkUpdate:
                checkForUpdate();
                break;
            case R.id.about:
                if (MyApplication.getGlobalData() != null)
                    startActivity(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().about_page));
                break;
            case R.id.logged_out_btn:
                // A logged-in user goes through the order check before sign-out; otherwise the
                // screen closes and the callback is notified.
                if (MyApplication.isLoggedIn) {
                    checkOrder();
                } else {
                    finish();
                    callback.onBack();
                }
                break;
            default:
                break;

        }
    }

    private Observer<BaseBean<CreateOrderBean>> orderCheckObserver = new Observer<BaseBean<CreateOrderBean>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(SettingActivity.this, e, false);
        }

        @Override
        public void onNext(BaseBean<CreateOrderBean> orderBeanBaseBean) {
            handleOrderCheckResponse(orderBeanBaseBean);
        }

        private void handleOrderCheckResponse(BaseBean<CreateOrderBean> bizBaseBean) {
            // With code 100, a non-empty order_id means an order is in progress and logout is
            // refused. Missing data or an empty id leads to logout. Other codes are only logged.
            if (bizBaseBean.code == 100) {
                if (bizBaseBean.data != null && !TextUtils.isEmpty(bizBaseBean.data.order_id)) {
                    Log.e("state", "\u6709\u8ba2\u5355\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    showShortToast("有正在进行的订单，暂无法取消！");
                } else {
                    logout();
                }
            } else {
                LogUtils.debugByObject(SettingActivity.this, bizBaseBean.code + "");
            }
        }
    };

    /**
     * Shows no wait dialog; logout opens its own once the order check passes.
     */
    public void checkOrder() {
        subscription = Network.newOrderApi().getNowOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderCheckObserver);
    }

    @Override
    public String getPageName() {
        return "SettingActivity";
    }

    private void logout() {
        showWaitDialog("注销中....").setCancelable(false);
        // Signs out the current MyApplication.userId.
        subscription = Network.newUserApi().signOut(MyApplication.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutObserver);
    }

    private Observer<BaseBean> logoutObserver = new Observer<BaseBean>() {

        @Override
        public void onNext(BaseBean bean) {
            handleLogoutResponse(bean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(SettingActivity.this, e, true);
        }

        private void handleLogoutResponse(BaseBean bean) {
            // On success it hides the button, clears the logged-in flag and the stored login info,
            // and returns RESULT_OK so the caller can refresh.
            if (bean.code == 100) {
                showShortToast("注销成功");
                loggedOutBtn.setVisibility(View.GONE);
                MyApplication.isLoggedIn = false;
                MyApplication.getAppInstance().clearLoginInfo();
                SettingActivity.this.setResult(Activity.RESULT_OK);
                finish();
            } else {
                LogUtils.debugByObject(this, bean.code + "");
                if (!TextUtils.isEmpty(bean.msg))
                    showShortToast(bean.msg);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_LOGIN refreshes the button, according to the current login
        // state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    if (MyApplication.isLoggedIn) {
                        loggedOutBtn.setText("退出登录");
                    } else {
                        loggedOutBtn.setVisibility(View.GONE);
                        loggedOutBtn.setText("登录");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 检查应用是否需要更新版本
     */
    private void checkForUpdate() {
        // This dialog is hidden either on the cached path below or by updateObserver.
        showWaitDialog("正在检查最新版本...");
        String updateJson = MyApplication.getAppInstance().getProperty("updateJson");
        // With a cached entry of ver 12 and installed version code 10, the dialog is shown at once
        // without a network call. With a cached ver of 10 or lower, the cache is removed and the
        // server is queried.
        if (!TextUtils.isEmpty(updateJson)) {
            APPUpdateBean updateBean = gson.fromJson(updateJson, APPUpdateBean.class);
            if (updateBean.ver > TDevice.getVersionCode()) {
                hideWaitDialog();
                showUpdateDialog(updateBean);
            } else {
                MyApplication.getAppInstance().removeProperties(new String[]{"updateJson"});
                Network.newGeneralApi().getAppUpdateInfo(MyApplication.getAppInstance().getCurrentTime())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(updateObserver);
            }
        } else {
            // With no cached entry, the server list is always fetched.
            Network.newGeneralApi().getAppUpdateInfo(MyApplication.getAppInstance().getCurrentTime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateObserver);
        }
    }

    private Observer<List<APPUpdateBean>> updateObserver = new Observer<List<APPUpdateBean>>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(SettingActivity.this, e, false);
        }

        @Override
        public void onNext(List<APPUpdateBean> appUpdateBeans) {
            handleUpdateResponse(appUpdateBeans);
        }

        private void handleUpdateResponse(List<APPUpdateBean> appUpdateBeans) {
            // Only the first entry with tag 3 decides the result. If the list has none, no dialog
            // or toast appears after the wait dialog closes.
            hideWaitDialog();
            for (APPUpdateBean APPUpdateBean : appUpdateBeans) {
                if (APPUpdateBean.tag == 3) {
                    if (APPUpdateBean.ver > TDevice.getVersionCode()) {
                        showUpdateDialog(APPUpdateBean);
                    } else {
                        showShortToast("已是最新版");
                    }
                    break;
                }
            }
        }
    };


    private void showUpdateDialog(final APPUpdateBean updateBean) {
        // The entry is cached before the URL check, so the next update check can reuse it without
        // a request.
        MyApplication.getAppInstance().setProperty2("updateJson", gson.toJson(updateBean));
        if (TextUtils.isEmpty(updateBean.url)) {
            showShortToast("下载地址错误");
        } else if (updateBean.force) {
            AlertDialog.Builder builder = DialogHelp.createMessageDialog(SettingActivity.this, updateBean.desc, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadApk(updateBean.url);
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            AlertDialog.Builder builder = DialogHelp.createConfirmCancelDialog(SettingActivity.this, updateBean.desc, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadApk(updateBean.url);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    public class MyHandler extends Handler {
        /**
         * Held weakly, so messages that arrive after the activity is collected are ignored instead
         * of touching it.
         */
        private WeakReference<SettingActivity> activityRef;

        public MyHandler(SettingActivity activity) {
            activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在更新...");
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.setProgress(0);
                        progressDialog.show();
                        break;
                    case 2:
                        // msg.obj carries the Integer percentage computed in the download loop.
                        progressDialog.setProgress((Integer) msg.obj);
                        break;
                    case 3:
                        progressDialog.dismiss();
                        progressDialog = null;
                        // Rebuilds the path from the root directory and the file name carried in
                        // msg.obj, and starts the install only if the file exists.
                        File file = new File(FolderManager.getRootDir(), (String) msg.obj);
                        long fileLength = file.length();
                        if (file.exists()) {
                            TDevice.installApk(activity, file);
                        }
                        break;
                    case 4:
                        // A failure can arrive before the dialog is shown again or after it was
                        // dismissed, so it is dismissed only when present and showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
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

    private void downloadApk(final String url) {
        handler = new MyHandler(this);
        // The name taken from the URL must be non-empty and plain, so the file lands directly in
        // the root directory. Otherwise the method returns without sending any message.
        final String fileName = StringUtils.getFileName(url);
        if (!fileName.isEmpty() && isPlainFileName(fileName)) {
            handler.sendEmptyMessage(1);
            Request request = new Request.Builder().url(url).build();
            HttpClientAndFactory.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    boolean completed = false;
                    // Only an HTTP 200 body is written; any other status is reported as failure.
                    if (response.code() == 200) {
                        try {
                            is = response.body().byteStream();
                            long total = response.body().contentLength();
                            File file = new File(FolderManager.getRootDir(), fileName);
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Percentage of bytes received against the content length; for
                                // example 512 of 2048 bytes gives 25.
                                int progress = (int) (sum * 1.0f / total * 100);
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                msg.obj = progress;
                                handler.sendMessage(msg);
                            }
                            fos.flush();
                            // Set only after every byte is written and flushed. The finally block
                            // sends message 3 only then, and only after the stream is closed, so
                            // the installer sees a complete file.
                            completed = true;
                        } catch (Exception e) {
                            // Any read or write error reports failure, and the finally block still
                            // closes both streams.
                            handler.sendEmptyMessage(4);
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null) {
                                    try {
                                        fos.close();
                                        if (completed) {
                                            Message msg = handler.obtainMessage();
                                            msg.what = 3;
                                            msg.obj = fileName;
                                            handler.sendMessage(msg);
                                        }
                                    } catch (IOException e) {
                                        handler.sendEmptyMessage(4);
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
            });
        }
    }

    /**
     * File.getName returns the last path segment, so "a/b.apk" yields "b.apk" and fails the
     * equality check. "." and ".." are rejected explicitly.
     */
    private static boolean isPlainFileName(String name) {
        return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
    }

    /**
     * Implemented by whoever calls setCallback; onBack runs after a logged-out user's tap closes
     * the screen.
     */
    public interface SettingCallback {
        void onBack();
    }

}
