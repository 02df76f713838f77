/*
 * Opening screen that shows a server-supplied splash image and moves on to MainActivity after
 * about three seconds. loadData first makes sure a .data file exists under external storage, and
 * restores pushTag from that file when pushTag is empty. It then fetches splash ads and global
 * data at the same time, starts the timer thread and checks permissions. The flags isAdClicked,
 * isTimeUp and isFinished are shared between the timer thread and the UI thread. Tapping the ad
 * opens HtmlActivity, and onActivityResult then decides whether to go on to MainActivity at once
 * or leave it to the timer.
 */
package com.welvevio.kqzc.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.GlobalData;
import com.welvevio.kqzc.bean.SplashAdBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.FileUtil;
import com.welvevio.kqzc.utils.SystemUtils;
import com.welvevio.kqzc.utils.TDevice;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开屏页
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @Override
    public String getPageName() {
        return "SplashActivity";
    }

    /**
     * Has the same value as HTML_REQUEST_CODE, but permission results and activity results come
     * through separate callbacks, so the two codes do not mix.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x01;
    private ImageView logoImage;

    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Holds the first ad from the server reply; it stays null until that reply arrives, and while
     * it is null taps on the logo do nothing.
     */
    private SplashAdBean splashAd;
    /**
     * Set when the ad page is opened; while it is true the timer does not navigate.
     */
    private boolean isAdClicked = false;
    /**
     * Set by the timer thread after its sleep, so onActivityResult knows whether navigation is
     * still waiting.
     */
    private boolean isTimeUp = false;
    /**
     * Ends the timer loop; it is set by the thread itself and by onDestroy.
     */
    private boolean isFinished = false;
    private static final int HTML_REQUEST_CODE = 0X01;
    private File dataFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        logoImage = (ImageView) findViewById(R.id.imageViewLogo);
        logoImage.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {

    }


    @Override
    protected void loadData() {
       // Runs first so that the .data file exists, with the device id in it, before the code below
       // reads it back.
       ensureDeviceIdFile();
        if (MyApplication.pushTag.isEmpty()) {
            dataFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "data" + File.separator + ".data");
            if (FileUtil.isFileExist(File.separator + "data" + File.separator + ".data")) {
                if (FileUtil.readFile(dataFile.toString(), "UTF-8") != null) {
                    // The file is read a second time here, and every CR and LF is stripped, so
                    // "abc\r\n" becomes "abc".
                    String topActivityName = FileUtil.readFile(dataFile.toString(), "UTF-8").replaceAll("\r|\n", "");
                    MyApplication.pushTag = topActivityName;
                }
            }
        }
        // Only the splash-ad request is kept in subscription; the global data request runs without
        // a stored reference.
        subscription = Network.newGeneralApi()
                .getSplashAds(MyApplication.getAppInstance().getCurrentTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(splashAdObserver);
        Network.newGeneralApi()
                .getGlobalData(MyApplication.getAppInstance().getCurrentTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(globalDataObserver);

        // The loop body runs at most once, because it sets isFinished at its end. If the sleep is
        // interrupted, the stack trace is printed and the thread still goes on to navigate.
        new Thread() {
            @Override
            public void run() {
                while (!isFinished) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    isTimeUp = true;
                    // While the ad page is open, the decision is left to onActivityResult.
                    if (!isAdClicked) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            }
                        });
                    }
                    isFinished = true;
                }
            }
        }.start();

        // Called last, after the requests and the timer have started, so a permission prompt does
        // not hold up either one.
        checkPermissionsAndSaveClientInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /*权限申请*/
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void checkPermissionsAndSaveClientInfo() {

        // Because of @AfterPermissionGranted, EasyPermissions calls this method again once the
        // whole request is granted, and that call takes the else branch.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "请求获取相关权限", PERMISSION_REQUEST_CODE, permissions);
        } else {
            // Joins model, OS version, device id and app version name, using two, two and three
            // spaces between them.
            String clientInfo = SystemUtils.getSystemModel() + "  " + SystemUtils.getSystemVersion() + "  " + SystemUtils.getDeviceId(this) + "   " + TDevice.getVersionName();
            // The stored device id is replaced, and saved as "deviceID", only while it still
            // equals this literal.
            if (MyApplication.deviceId.equals("android_client_deviceID")) {

                MyApplication.deviceId = SystemUtils.getDeviceId(this);
                MyApplication.getAppInstance().setProperty2("deviceID", MyApplication.deviceId);
            }

            MyApplication.getAppInstance().setProperty2("clientInfo", clientInfo);
            MyApplication.clientInfo = clientInfo;

        }

    }

    /**
     * Each of the length characters is picked by index from the 36 lowercase letters and digits; a
     * length of zero or less returns an empty string.
     */
    public static String generateRandomString(int length) {
        Random rand = new Random();
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sBuffer.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(rand.nextInt("abcdefghijklmnopqrstuvwxyz0123456789".length())));
        }
        return sBuffer.toString();
    }

    private Observer<List<SplashAdBean>> splashAdObserver = new Observer<List<SplashAdBean>>() {
        @Override
        public void onNext(List<SplashAdBean> splashAdBeen) {
            handleSplashAd(splashAdBeen);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(SplashActivity.this, e,false);
        }

        public void handleSplashAd(List<SplashAdBean> splashAdBeen) {

            // A null or empty list leaves the default logo in place and splashAd null.
            if (splashAdBeen != null && splashAdBeen.size() > 0) {
                splashAd = splashAdBeen.get(0);
                if (!TextUtils.isEmpty(splashAd.image)) {
                    // Only the first ad is used, and its image is loaded only when the URL is
                    // non-empty.
                    Glide.with(SplashActivity.this).load(splashAd.image).into(logoImage);
                }
            }
        }
    };

    // 配置信息: kept, with its query strings, for the next start
    private Observer<GlobalData> globalDataObserver = new Observer<GlobalData>() {
        @Override
        public void onNext(GlobalData globalData) {
            // Applied in memory first, then saved as JSON under "globalData".
            MyApplication.setGlobalData(globalData, false);
            MyApplication.getAppInstance().setProperty2("globalData", new Gson().toJson(globalData));
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failure here does not block the timer, so navigation still happens.
            ErrorHandler.handleActivityError(SplashActivity.this, e, false);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop only if the thread has not yet passed its loop check.
        isFinished = true;
    }

    /**
     * Left empty, so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewLogo:
                // Acts only when an ad has loaded and its action value is non-empty. Setting
                // isAdClicked before the launch keeps the timer from navigating while the page is
                // open.
                if (splashAd != null && !TextUtils.isEmpty(splashAd.action.value)) {
                    isAdClicked = true;
                    startActivityForResult(new Intent(SplashActivity.this, HtmlActivity.class).putExtra("url", splashAd.action.value), HTML_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the ad page is acted on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case HTML_REQUEST_CODE:
                    // Example: tapping at 1 s and returning at 2 s clears the flag, and the timer
                    // navigates at 3 s. Returning at 5 s, when the timer had already skipped
                    // navigation, navigates here instead.
                    if (isTimeUp) {
                        finish();
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } else {
                        isAdClicked = false;
                    }
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses this both for the granted and denied callbacks and for re-running
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(SplashActivity.this, "权限拒绝,影响正常使用", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing unless external storage is mounted. It creates the data folder and the .data
     * file, and writes the current deviceId when the file is new or when reading it returns null.
     */
    private void ensureDeviceIdFile() {

        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            String dataPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "data";
            File folder = new File(dataPath);
            dataFile = new File(dataPath + File.separator + ".data");
            //创建文件夹
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!dataFile.exists()) {
                try {
                    dataFile.createNewFile();
                    FileUtil.writeFile(dataFile.toString(), MyApplication.deviceId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing file is rewritten only when FileUtil.readFile returns null for it;
                // any content it returns is kept.
                if (dataFile.exists() && FileUtil.readFile(dataFile.toString(), "UTF-8") == null) {

                    try {
                        FileUtil.writeFile(dataFile.toString(), MyApplication.deviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
