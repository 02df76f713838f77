/*
 * Runs the splash screen. restoreSavedData reloads device id, version, saved user, city, price and
 * address data, and refreshes a saved user from the server (request 5). onCreate then starts this
 * object as a thread, which loads more data, waits four seconds and posts message 0 to
 * LogoHandler. In parallel, a banner request (111) that succeeds posts message 2. openNextScreen
 * picks the next activity from a stored preference and closes the splash, and a tap on the logo
 * opens the banner's link.
 */
package com.welvevio.kqzc.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CityInfo;
import com.welvevio.kqzc.model.CityPriceInfo;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.BannerResponse;
import com.welvevio.kqzc.model.UserInfoResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.storage.PreferenceStore;
import com.lyuzhuo.util.StringUtils;

public class LogoActivity extends SuperActivity implements Runnable {
    ImageView logoImageView;
    private LogoHandler handler = new LogoHandler(this);
    /**
     * Rebuilt from the saved "userInfo" JSON and null when nothing was saved.
     */
    private DriverForm loginForm;

    private BannerResponse bannerResponse;

    private void restoreSavedData() {

        DriverForm.deviceId = StringUtils.getDeviceId(this);
        // Set before the try, so settings have a value even when the restore fails part way.
        app.settings = CityPriceInfo.createDefault();
        Context context = this;
        // Any exception skips all later restore steps in silence.
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Holds the version code as text until run overwrites it with getVersionName.
            KQZCApplication.versionName = pi.versionCode + "";
            String userInfoValue = PreferenceStore.getString(this, "userInfo");
            if (userInfoValue.length() > 0) {
                loginForm = new DriverForm(userInfoValue);
                requestUserInfo();
            }
            String carInfoValue = PreferenceStore.getString(this, "citySaveName");
            // The saved city is adopted only when saved price info also exists, so app.carInfo and
            // app.settings are always set together.
            if (carInfoValue.length() > 0) {
                CityInfo carInfo = new CityInfo(carInfoValue);
                String settingsValue = PreferenceStore.getString(this, "cityPriceInfoSaveName");
                if (settingsValue.length() > 0) {
                    app.carInfo = carInfo;
                    app.settings = new CityPriceInfo(settingsValue);
                }
            }
            String historyValue = PreferenceStore.getString(this, "historyAddressName");
            if (historyValue.length() > 0) {
                app.loadHistoryAddresses(historyValue);
            }
        } catch (Exception localException) {
        }
    }

    private void requestUserInfo() {
        request = new HttpRequestTask((byte) 5, "http://app.ridehail.example/jeecg/kqUseInfoController.do?getUserInfo",
                RequestBuilder.buildUserInfoParams(loginForm), this, false);
    }

    private void requestBanner() {
        request = new HttpRequestTask((byte) 111, "http://app.ridehail.example/jeecg/kqActivityInfoController.do?getBannerInfo",
                RequestBuilder.buildBannerParams(), this, false);
    }

    final void openNextScreen() {
        String name = PreferenceStore.getString(this, "0.1");
        // A null or empty value under "0.1" opens UsualActivity, and any other value opens
        // MainActivity.
        if ((name == null) || (name.length() <= 0)) {
            openActivity(UsualActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        // Finishing removes the splash from the back stack.
        finish();
    }

    final void loadBanner() {
        if (bannerResponse != null && bannerResponse.imageUrl != null) {
            String filePath = StringUtils.toFullUrl(bannerResponse.imageUrl);
            if (filePath.length() > 0) {
                // A returned bitmap is shown at once; on null nothing is set here, and the
                // callback is given this activity.
                Bitmap bmp = KQZCApplication.jsonHelper.loadBitmap(filePath, new BannerImageCallback(this));
                if (bmp != null) {
                    logoImageView.setImageBitmap(bmp);
                }
            }
        }

    }

    @Override
    protected void initViews() {
        logoImageView = (ImageView) findViewById(R.id.imageViewLogo);
    }

    @Override
    public void onHttpResult(byte paramByte, String paramString) {
        super.onHttpResult(paramByte, paramString);
        try {
            // Each case returns, so codes other than 5 and 111 are ignored.
            switch (paramByte) {
                case 5:
                    UserInfoResponse paramString1 = ResponseParser.parseUserInfo(paramString);
                    if (paramString1.success) {
                        app.passengerInfo = paramString1.userInfo;
                    } else {
                        // A failed refresh only logs and leaves app.passengerInfo unchanged.
                        logInfo("获取用户信息失败");
                    }
                    return;
                case 111:
                    bannerResponse = ResponseParser.parseBanner(paramString);
                    if (bannerResponse.success) {
                        handler.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(bannerResponse.message);
                    }
                    return;
            }
        } catch (Exception e) {
            setErrorMessage("数据错误");

            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == logoImageView) {
            // The link opens only when a banner image URL is present.
            if (bannerResponse != null && bannerResponse.imageUrl!=null &&bannerResponse.imageUrl.length()>0) {
                String url = StringUtils.toFullUrl(bannerResponse.linkUrl);
                StringUtils.openInBrowser(this, url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        this.restoreSavedData();
        this.initViews();
        // The four-second timer runs whether the banner arrives or not.
        new Thread(this).start();
        requestBanner();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none reach a destroyed screen.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        try {
            KQZCApplication.versionName = StringUtils.getVersionName(this);
            String infoValue = PreferenceStore.getString(this, "oneKeyList");
            // Runs off the UI thread, before the delay, so the addresses load during the splash.
            app.loadOneKeyAddresses(infoValue);
            Thread.sleep(4000L);
            handler.sendEmptyMessage(0);
        } catch (Exception localException) {
        }
    }
}
