/*
 * Checks the merged manifest rather than behaviour. It runs with a plain Application, so
 * MyApplication's startup plays no part, then asks the PackageManager for each screen, the two
 * wxapi entry activities, the JPush receiver and the requested permissions.
 */
package com.welvevio.kqzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The manifest registers every kqzc v2 screen, so the host can start it, and hands JPush's broadcasts to PushReceiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Kqzc2ManifestTest {
    /**
     * Simple class names, prefixed with the activitys package below. A screen missing from the
     * manifest fails the test.
     */
    private static final String[] SCREENS = {"SplashActivity", "MainActivity", "BillActivity", "CancelOrderDetailActivity",
            "CancelRouteActivity", "DriverJoinActivity", "DriverJoinRegisterActivity", "DriverListActivity", "EvaluateActivity",
            "HtmlActivity", "IndustrySelectActivity", "KQMoneyActivity", "KQMoneyActivityV2", "LoginActivity", "MemberActivity",
            "MipcaActivityCapture", "MyOrderActivity", "MyQrCodeActivity", "OrderDetailActivity", "POISearchActivity", "PayActivity",
            "PurseActivity", "RegisterActivity", "SettingActivity", "ShareActivity", "TravelMoneyActivity", "UpdateMyInfo",
            "UserMessageActivity", "ZHPayActivity"};

    @Test
    public void registersTheScreensAndThePushReceiver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        for (String screen : SCREENS) {
            // getActivityInfo throws NameNotFoundException for an undeclared activity, and that
            // fails the test. The result itself is not needed.
            pm.getActivityInfo(new ComponentName(context, "com.welvevio.kqzc.activitys." + screen), 0);
        }
        pm.getActivityInfo(new ComponentName(context, "com.welvevio.kqzc.wxapi.WXPayEntryActivity"), 0);
        pm.getActivityInfo(new ComponentName(context, "com.welvevio.kqzc.wxapi.WXEntryActivity"), 0);
        // The category and the setPackage call both name this app, so only this app's receivers
        // are matched.
        for (String action : new String[]{"cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.intent.REGISTRATION"}) {
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                    new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName()), 0);
            // Exactly one receiver must match each action, and it must be PushReceiver.
            assertEquals(1, receivers.size());
            assertEquals("com.welvevio.kqzc.receiver.PushReceiver", receivers.get(0).activityInfo.name);
        }
        for (String permission : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA", "android.permission.READ_SMS", "android.permission.CALL_PHONE"}) {
            // Passing the permission as the message names the one that is missing when this fails.
            assertTrue(permission, java.util.Arrays.asList(pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission));
        }
    }
}
