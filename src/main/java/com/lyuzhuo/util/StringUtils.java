/*
 * Static, stateless helpers for server addresses, device and app info, intents to dial, browse and
 * share, storage checks, raw resource text and ListView sizing. Addresses are completed through
 * HttpRequestTask.toServerUrl, so they follow the configured server host.
 */
package com.lyuzhuo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lyuzhuo.net.http.HttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 字符串和系统相关工具
 */
public class StringUtils {
    /**
     * 相对地址补全为服务器上的完整地址
     */
    public static String toFullUrl(String path) {
        // Null or empty gives "", and an address that already has a scheme is left as it is.
        if (path == null || path.length() == 0 || path.contains("://")) {
            return nullToEmpty(path);
        }
        return HttpRequestTask.toServerUrl("http://host" + (path.startsWith("/") ? "" : "/") + path);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            // A leading +86 is cut off, leaving the national number. No number, or any failure,
            // gives an empty string.
            if (number != null && number.startsWith("+86")) {
                number = number.substring(3);
            }
            return nullToEmpty(number);
        } catch (Exception e) {
            return "";
        }
    }

    public static void dial(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getDeviceId(Context context) {
        return nullToEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean fileExists(String dir, String name) {
        // Joins the parts without separators, so dir needs slashes on both sides, as in "/KQZC/"
        // with name "a.jpg".
        return new File(Environment.getExternalStorageDirectory() + dir + name).exists();
    }

    /**
     * 地址中的文件名
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // Takes the text after the last slash and drops any query: "a/b.apk?v=2" gives "b.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    public static String toCacheKey(String url) {
        return toFullUrl(url);
    }

    public static String readRawText(Context context, int rawId) {
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns 0 or -1; any failure gives an empty
            // string.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the full address of the server root.
        intent.putExtra(Intent.EXTRA_TEXT, toFullUrl("/"));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 让 ListView 高度适应内容（放在 ScrollView 中时）
     */
    public static void adjustListViewHeight(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is inflated afresh, with no recycled view, and measured without
            // constraints by measure(0, 0).
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items, plus extra: three items of 100 px with
        // divider 2 and extra 0 give 304.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + extra;
        listView.setLayoutParams(params);
    }
}
