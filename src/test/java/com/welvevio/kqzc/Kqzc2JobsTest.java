/*
 * Drives single passenger screens under Robolectric against the server reached through Network,
 * one scenario per test. Each test builds an activity, fills in or taps its views, then polls with
 * Kqzc2Screens.await until the screen or the server shows the result. Kqzc2Screens holds the
 * shared helpers (login, globalData, order, smsCode, text) and is stopped after every test.
 * Kqzc2Api.stepMillis is a static: a short value lets an order reach Finish within a test, and a
 * long one holds it early. setUp saves it and tearDown restores it, so one test's pace never leaks
 * into the next.
 */
package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static com.welvevio.kqzc.Kqzc2Screens.awaitState;
import static com.welvevio.kqzc.Kqzc2Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvevio.kqzc.activitys.DriverListActivity;
import com.welvevio.kqzc.activitys.HtmlActivity;
import com.welvevio.kqzc.activitys.KQMoneyActivity;
import com.welvevio.kqzc.activitys.KQMoneyActivityV2;
import com.welvevio.kqzc.activitys.LoginActivity;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.activitys.MemberActivity;
import com.welvevio.kqzc.activitys.MipcaActivityCapture;
import com.welvevio.kqzc.activitys.PayActivity;
import com.welvevio.kqzc.activitys.PurseActivity;
import com.welvevio.kqzc.activitys.SplashActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.PushMessageBean;
import com.welvevio.kqzc.bean.RedCreateBean;
import com.welvevio.kqzc.bean.WalletSummaryBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.receiver.PushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;


import cn.jpush.android.api.JPushInterface;
import server.kqzc2.Kqzc2Api;

/**
 * The remaining kqzc v2 jobs (1, 3, 10, 17, 18, 19, 21, 29), each through its screen against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2JobsTest {
    /**
     * A new instance is made for each test in setUp and released in tearDown.
     */
    private Kqzc2Screens screens;
    /**
     * Holds the stepMillis value that was in force before the test, so tearDown can put it back.
     */
    private long step;

    @Before
    public void setUp() throws Exception {
        // Saved before any test body can change it.
        step = Kqzc2Api.stepMillis;
        screens = new Kqzc2Screens();
    }

    @After
    public void tearDown() {
        Kqzc2Api.stepMillis = step;
        // Runs after the static is restored, so a failure in stop cannot leave a changed step
        // behind.
        screens.stop();
    }

    /**
     * The decor view is the top of the window, so text() searches every view of the activity,
     * including views inside fragments.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void splashAdOpensItsPageAndThenTheMainScreen() throws Exception {
        // Asks the server for the same ad list the splash loads, and takes the first ad's action
        // value as the page the tap must open.
        String page = Network.newGeneralApi().getSplashAds(0).toBlocking().first().get(0).action.value;
        // The permissions are granted before the activity is built, so setup runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tap is repeated on every poll because the logo may not open anything until the ad
        // has arrived. peekNextStartedActivity leaves the intent queued for getNextStartedActivity
        // below.
        await(() -> {
            splash.findViewById(R.id.imageViewLogo).performClick();
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent html = shadowOf(splash).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals(page, html.getStringExtra("url"));
        // Real time must pass before the ad page reports back. The assertion after receiveResult
        // expects MainActivity to be the very next start.
        Thread.sleep(3500);
        // Acts as the return from HtmlActivity with RESULT_OK.
        shadowOf(splash).receiveResult(html, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginScreenSignsInWithTheSmsCode() throws Exception {
        MyApplication.isLoggedIn = false; // the screen closes at once on a session kept from an earlier test
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNum)).setText("13900000041");
        // Asks the server to send a code to the typed number. smsCode then reads the code the
        // server issued for that number, or null while none has been issued.
        login.findViewById(R.id.getCheckCode).performClick();
        // Waits for both the code and for the latest dialog, the one up while the request runs, to
        // close. Only then is the code typed and login tapped.
        await(() -> screens.smsCode("13900000041") != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) login.findViewById(R.id.checkCode)).setText(screens.smsCode("13900000041"));
        login.findViewById(R.id.login).performClick();
        // The screen finishes itself when sign-in succeeds, so this is the success signal.
        await(login::isFinishing);
        assertTrue(MyApplication.isLoggedIn);
        // The caller learns of the sign-in through RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void walletShowsTheServersSummary() throws Exception {
        // Each test signs in with its own number, so balances and orders on the server are never
        // shared between tests.
        screens.login("13900000042");
        // The expected values come straight from the server, so the test does not depend on what
        // the account holds.
        WalletSummaryBean summary = Network.newUserApi().getWalletSummary().toBlocking().first().data;
        final PurseActivity purse = Robolectric.buildActivity(PurseActivity.class).setup().get();
        // The screen fills in after its own request returns, so the test waits on the ticket
        // field, for example 3 tickets shown as "3 张". The two coin fields are checked right after
        // without waiting, so they must be set by the same update.
        await(() -> text(root(purse), R.id.youhuiquan).equals(summary.tickets + " 张"));
        // String concatenation of a float gives its Java form, so 12 shows as "12.0".
        assertEquals("" + summary.cxcoin, text(root(purse), R.id.chuxingbi));
        assertEquals("" + summary.kqcoin, text(root(purse), R.id.keqiongbi));
    }

    @Test
    public void kqCoinFromARedPacketIsWithdrawn() throws Exception {
        screens.login("13900000043");
        screens.globalData();
        // A 30 ms step lets the new order run through to Finish within the test.
        Kqzc2Api.stepMillis = 30;
        String id = screens.order();
        awaitState(id, "Finish");
        // A red packet is made for the finished order as Passenger, and opening it credits its
        // coin to the user.
        RedCreateBean red = Network.newUserApi().createRedPacket("Passenger", id).toBlocking().first().data;
        Network.newUserApi().openRedPacket(red.id).toBlocking().first();
        // The server gives the coin as a string, for example "2.5".
        float coin = Float.parseFloat(red.coin);
        final KQMoneyActivityV2 money = Robolectric.buildActivity(KQMoneyActivityV2.class).setup().get();
        // The screen must show the coin in the same float form, for example "2.5".
        await(() -> text(root(money), R.id.this_week_withdrawals).equals(coin + ""));
        ((EditText) money.findViewById(R.id.inputMoney)).setText("1");
        money.findViewById(R.id.withdrawal_btn).performClick();
        // Withdrawing 1 must lower the shown amount by exactly one, for example 2.5 becomes "1.5",
        // formatted the same way as before.
        await(() -> text(root(money), R.id.this_week_withdrawals).equals((coin - 1) + ""));
    }

    @Test
    public void aBareDecimalPointIsAskedForAnAmountInsteadOfWithdrawn() throws Exception {
        screens.login("13900000046");
        final KQMoneyActivity money = Robolectric.buildActivity(KQMoneyActivity.class).setup().get();
        ((EditText) money.findViewById(R.id.input_money_et)).setText(".");
        // A lone "." is not a number, so the tap must stop at a prompt rather than send a
        // withdrawal.
        money.findViewById(R.id.withdrawal_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverListConfirmsTheChosenDriver() throws Exception {
        screens.login("13900000044");
        // A one-minute step keeps the order waiting for a driver, so the list still has candidates
        // to offer.
        Kqzc2Api.stepMillis = 60000;
        // DriverListActivity reads the order id from this static, so it must be set before the
        // activity is built.
        MyApplication.tempValue = screens.order();
        final DriverListActivity drivers = Robolectric.buildActivity(DriverListActivity.class).setup().get();
        final ListView list = drivers.findViewById(R.id.listview);
        // The adapter is only set, and filled, once the driver list comes back from the server.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Choosing position 0 picks the first driver offered; no row view is needed for the
        // choice.
        list.performItemClick(null, 0, 0);
        drivers.findViewById(R.id.confirm_tv).performClick();
        await(drivers::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(drivers).getResultCode());
        // The confirmation must reach the server, which moves the order to Accept.
        awaitState(MyApplication.tempValue, "Accept");
    }

    @Test
    public void memberJoinsWithThePickedNumberAndGoesToPay() throws Exception {
        screens.login("13900000045");
        final MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // Waits until the numbers offered by the server are on screen, so the picked one is real.
        await(() -> text(root(member), R.id.no2).length() > 0);
        String picked = text(root(member), R.id.no2);
        member.findViewById(R.id.rl_no2).performClick();
        // Lets the selection posted by the tap run before credit is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        member.findViewById(R.id.credit).performClick();
        await(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent pay = shadowOf(member).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The chosen number travels to the pay screen in the MEMBERNO extra.
        assertEquals(picked, pay.getStringExtra("MEMBERNO"));
        // The server must also have stored the picked number as the user's own.
        assertEquals(picked, Network.newUserApi().getUserInfo(MyApplication.userId, 1).toBlocking().first().no);
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // onReceive is called directly rather than through a broadcast. The message is a JSON body
        // with type 1 and a data object that carries title and msg.
        new PushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":1,\"data\":{\"title\":\"充值到账\",\"msg\":\"出行币+20\"}}"));
        // The receiver posts this message under id 1001, so the notification is looked up by that
        // id.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        // Reads the intent that the notification's PendingIntent wraps.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The parsed message must ride along as a parcelable extra under "msg", with its title
        // intact.
        assertEquals("充值到账", ((PushMessageBean) open.getParcelableExtra("msg")).data.title);
    }

    @Test
    public void scannedJoinLinkOpensTheMemberPageWithTheReferrer() throws Exception {
        // Loads the global data that holds join_member_page, which the expected URL is built from.
        screens.globalData();
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        // The decode callback is called directly with a made-up QR result. The no parameter of the
        // link is the referrer number.
        scan.handleDecodeResult(new Result("rideapp.example/join?from=qr&no=654321", null, null, BarcodeFormat.QR_CODE), null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The referrer number from the link is appended as recommendNo, for example no=654321
        // gives "&recommendNo=654321".
        assertEquals(MyApplication.getGlobalData().join_member_page + "&recommendNo=654321", page.getStringExtra("url"));
        // The scanner closes itself once it has handed the link on.
        assertTrue(scan.isFinishing());
    }
}
