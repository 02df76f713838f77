/*
 * Device and app information drawn from the application context that MyApplication holds. It
 * covers version code and name from PackageManager, the network type as one of three constants, a
 * model string cleaned for use as a tag, the Wi-Fi switch, the soft keyboard and an APK install
 * prompt. Because these methods use MyApplication's context rather than a caller's, they work from
 * any class once the application exists.
 */
package com.welvevio.kqzc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvevio.kqzc.app.MyApplication;

import java.io.File;

/**
 * 设备信息
 */
public class TDevice {
    /**
     * The only values getNetworkType returns.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closing by the view's window token hides whatever keyboard that window shows; a null
            // view does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The app always finds its own package, so NameNotFoundException is treated as impossible and
     * rethrown unchecked.
     */
    private static PackageInfo packageInfo() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points the installer at a file: Uri for the APK; NEW_TASK allows a non-Activity context.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The device model as a push tag: letters, digits and '_' only. */
    public static String getDeviceTag() {
        // Every character outside letters, digits and '_' becomes '_', so "AB-12 x" gives
        // "AB_12_x"; the length is unchanged.
        return Build.MODEL.replaceAll("[^A-Za-z0-9_]", "_");
    }

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Anything connected that is not Wi-Fi, such as mobile data or Ethernet, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static void setWifiEnabled(boolean enabled) {
        // Goes through the application context to reach WifiManager.
        WifiManager wifi = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(enabled);
    }
}
