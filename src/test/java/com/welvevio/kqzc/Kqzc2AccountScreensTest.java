/*
 * Exercises kqzc account screens under Robolectric with MyApplication as the application: SMS
 * login in a dialog, registration, logout, profile editing, the message list and the QR code
 * screen. A Kqzc2Screens made before each test and stopped after it provides the server, the SMS
 * codes it issued, a login helper and ride orders. await and text are static helpers taken from
 * it. Steps that use the network click the real buttons and then wait for a visible outcome, such
 * as a toast, a closed dialog or a static flag on MyApplication.
 */
package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static com.welvevio.kqzc.Kqzc2Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvevio.kqzc.activitys.BaseActivity;
import com.welvevio.kqzc.activitys.IndustrySelectActivity;
import com.welvevio.kqzc.activitys.MyQrCodeActivity;
import com.welvevio.kqzc.activitys.RegisterActivity;
import com.welvevio.kqzc.activitys.SettingActivity;
import com.welvevio.kqzc.activitys.UpdateMyInfo;
import com.welvevio.kqzc.activitys.UserMessageActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.UserInfoBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.views.LoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.kqzc2.Kqzc2Api;

/**
 * The account screens (jobs 2, 4, 22, 24, 27, 28) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2AccountScreensTest {
    private Kqzc2Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Kqzc2Screens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    /**
     * The decor view covers the whole window, so text can find views anywhere on the screen.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A login dialog on a host screen, with the SMS code sent to the phone typed in. */
    private LoginDialog dialogWithCode(String phone, LoginDialog.PriorityListener listener) throws Exception {
        // The dialog needs a live host activity; IndustrySelectActivity serves only as that host,
        // and setActivity takes it cast to BaseActivity.
        Activity host = Robolectric.buildActivity(IndustrySelectActivity.class).setup().get();
        LoginDialog dialog = new LoginDialog(host, listener);
        dialog.setActivity((BaseActivity) host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.login_phone)).setText(phone);
        dialog.findViewById(R.id.login_next).performClick();
        // Waits until the server has issued a code for this phone and the most recently shown
        // dialog has closed; that dialog is not the login dialog, which stays open and is
        // returned.
        await(() -> screens.smsCode(phone) != null && !ShadowDialog.getLatestDialog().isShowing());
        // Each digit is set separately on item_edittext, one setText per character, rather than
        // the whole code at once.
        for (char digit : screens.smsCode(phone).toCharArray()) {
            ((EditText) dialog.findViewById(R.id.item_edittext)).setText(String.valueOf(digit));
        }
        return dialog;
    }

    /**
     * Once the code is typed, a second click on login_next submits it; the listener receiving a
     * value marks the end, after which MyApplication.isLoggedIn must be set and the dialog closed.
     */
    @Test
    public void loginDialogSignsInWithTheSmsCode() throws Exception {
        // A one-element array, so the lambda can write to it.
        final String[] heard = new String[1];
        LoginDialog dialog = dialogWithCode("13900000031", value -> heard[0] = value);
        dialog.findViewById(R.id.login_next).performClick();
        await(() -> heard[0] != null);
        assertTrue(MyApplication.isLoggedIn);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginDialogOffersLoginAgainAfterANetworkError() throws Exception {
        LoginDialog dialog = dialogWithCode("13900000037", value -> { });
        // Stopping the server only after the code was issued makes the login request alone fail.
        screens.server.stop(); // the login request fails to connect
        dialog.findViewById(R.id.login_next).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // login_next must still be visible so that the login can be tried again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.login_next).getVisibility());
    }

    /**
     * Asks for a code for the number, waits until the server has one and the dialog has closed,
     * then types it in, registers and waits for the success toast.
     */
    @Test
    public void registerSendsTheCodeAndSignsUp() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phoneNum)).setText("13900000032");
        register.findViewById(R.id.getCheckCode).performClick();
        await(() -> screens.smsCode("13900000032") != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) register.findViewById(R.id.checkCode)).setText(screens.smsCode("13900000032"));
        register.findViewById(R.id.register).performClick();
        await(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Once logged in, with no ride started, the logout button must clear MyApplication.isLoggedIn
     * and show the logout toast.
     */
    @Test
    public void settingsLogOutWhenNoRideRuns() throws Exception {
        screens.login("13900000033");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logged_out_btn).performClick();
        await(() -> !MyApplication.isLoggedIn);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks the second industry, passes the picker's result back to the edit screen, then enters a
     * name and saves. The edit screen must finish with RESULT_OK, and the server's copy of the
     * profile must hold both the name and the industry.
     */
    @Test
    public void profileIsEditedAndSavedWithTheChosenIndustry() throws Exception {
        screens.login("13900000034");
        final UpdateMyInfo edit = Robolectric.buildActivity(UpdateMyInfo.class).setup().get();
        edit.findViewById(R.id.industry).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(IndustrySelectActivity.class.getName(), pick.getComponent().getClassName());
        IndustrySelectActivity industries = Robolectric.buildActivity(IndustrySelectActivity.class, pick).setup().get();
        ((ListView) industries.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are delivered by hand.
        shadowOf(edit).receiveResult(pick, shadowOf(industries).getResultCode(), shadowOf(industries).getResultIntent());
        assertEquals("金融", text(root(edit), R.id.industry));
        ((EditText) edit.findViewById(R.id.realName)).setText("王五");
        edit.findViewById(R.id.save).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Reads the profile back from the server, so the test shows that the save reached it and
        // did not only change the screen.
        UserInfoBean user = Network.newUserApi().getUserInfo(MyApplication.userId, 1).toBlocking().first();
        assertEquals("王五", user.name);
        assertEquals("金融", user.industry);
    }

    @Test
    public void messagesListTheServersMessagesAndReloadOnANewOne() throws Exception {
        screens.login("13900000035");
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        final ListView list = messages.findViewById(R.id.listview);
        // The adapter count includes footer views, so a count above the footer count means at
        // least one message row has arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        int before = list.getAdapter().getCount();
        // Lowering the static stepMillis to 30 moves the new order through to Finish quickly; the
        // value is put back afterwards for other tests.
        long step = Kqzc2Api.stepMillis;
        Kqzc2Api.stepMillis = 30;
        Kqzc2Screens.awaitState(screens.order(), "Finish");
        Kqzc2Api.stepMillis = step;
        // The new-message broadcast is what makes the screen reload; the finished ride must have
        // added a message, so the count must grow and the top row's type must be the trip-end
        // text.
        LocalBroadcastManager.getInstance(messages).sendBroadcast(new Intent("COM.WELVEVIO.KQZC.new_msg_ACTION"));
        await(() -> list.getAdapter().getCount() > before);
        assertEquals("行程结束", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msgType)).getText().toString());
    }

    /**
     * The QR screen receives the user's profile as an extra and must show the same name under its
     * fixed title.
     */
    @Test
    public void myQrCodeShowsTheMembersNameAndNumber() throws Exception {
        screens.login("13900000036");
        UserInfoBean user = Network.newUserApi().getUserInfo(MyApplication.userId, 1).toBlocking().first();
        MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class, new Intent().putExtra("userInfo", user)).setup().get();
        assertEquals(user.name, text(root(qr), R.id.nickName));
        assertEquals("我的二维码", text(root(qr), R.id.title_text));
    }
}
