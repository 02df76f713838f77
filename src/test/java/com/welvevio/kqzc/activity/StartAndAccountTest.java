/*
 * Robolectric checks of the start screen's routing and the account flows, driven through the
 * ScreenTest helpers. They open screens, type and click, and read which screen each one asked for
 * next. Most tests first log in with a fresh phone number, which gives them a user of their own.
 * Where a step posts work or waits on a request, the test polls with waitUntil or settles requests
 * before it asserts anything.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.lyuzhuo.storage.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 1, 5, 6, 31 and 39: the start screen's routing, logging in, registering, the personal centre and logout,
 * inviting a friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class StartAndAccountTest extends ScreenTest {

    @Test
    public void startShowsTheGuideOnceThenHome() {
        // On the first start no guide step has run yet, so the start screen routes to the guide.
        LogoActivity logo = open(LogoActivity.class);
        // The start screen hands over only after a delay, so the test waits for it to finish
        // rather than checking at once.
        waitUntil("the start screen to route on", logo::isFinishing);
        assertEquals("UsualActivity", nextScreen(logo));

        UsualActivity guide = open(UsualActivity.class);
        click(guide, R.id.buttonStart);
        assertEquals("MainActivity", nextScreen(guide));
        // Pressing start on the guide stores "1" under this key, and the second start below goes
        // straight to MainActivity.
        assertEquals("1", PreferenceStore.getString(guide, "0.1"));

        logo = open(LogoActivity.class);
        waitUntil("the start screen to route on", logo::isFinishing);
        assertEquals("MainActivity", nextScreen(logo));
    }

    @Test
    public void logInWithSmsCodeStoresTheUser() throws Exception {
        LoginActivity login = logIn("13900000011");
        // The stored user is kept as a serialised form that DriverForm rebuilds, so the phone here
        // is read back from storage and not from memory.
        assertEquals("13900000011", new com.welvevio.kqzc.model.DriverForm(PreferenceStore.getString(login, "userInfo")).phone);
    }

    @Test
    public void registeringLogsTheNewPassengerInAndOpensTheProfile() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.textViewLoginReg);
        assertEquals("Reg1Activity", nextScreen(login));
        Reg1Activity reg = open(Reg1Activity.class);
        type(reg, R.id.editTextPhone, "13900000014");
        click(reg, R.id.buttonGetCheckCode);
        // The code comes back only after the send request is answered, so the test polls;
        // smsCodeOrNull turns a failed lookup into null so the wait keeps going instead of
        // throwing.
        waitUntil("the SMS code", () -> smsCodeOrNull("13900000014") != null);
        settleRequests();
        type(reg, R.id.editTextCheckCode, smsCodeOrNull("13900000014"));
        click(reg, R.id.buttonReg);
        // Registration moves on only after its request is answered, so this is a poll and not a
        // single check.
        waitUntil("the profile step", () -> "Reg2Activity".equals(nextScreen(reg)));
        // Registering also closes the login screen that opened it.
        assertTrue(login.isFinishing());
        assertEquals("13900000014", app().passengerInfo.phone);
    }

    @Test
    public void personalCentreShowsTheUserAndLogsOut() throws Exception {
        logIn("13900000015");
        PersonCenterActivity centre = open(PersonCenterActivity.class);
        settleRequests();
        assertTrue(((TextView) centre.findViewById(R.id.textViewName)).getText().toString().startsWith(app().passengerInfo.name));
        click(centre, R.id.btn_logout);
        // Logout asks for confirmation through a screen started for a result, and the test answers
        // it with RESULT_OK directly, so that screen never runs.
        Intent confirm = shadowOf(centre).getNextStartedActivityForResult().intent;
        shadowOf(centre).receiveResult(confirm, Activity.RESULT_OK, null);
        assertNull(app().passengerInfo);
        // Logout leaves the stored user as an empty string rather than removing the key.
        assertEquals("", PreferenceStore.getString(centre, "userInfo"));

        PersonCenterActivity loggedOut = open(PersonCenterActivity.class);
        // A centre opened with no user still fills its rights pager; the adapter is set later, so
        // the test waits for it.
        waitUntil("the rights with no user", () -> ((ViewPager) loggedOut.findViewById(R.id.viewPagerRights)).getAdapter() != null);
    }

    @Test
    public void invitingAFriendBySms() throws Exception {
        logIn("13900000016");
        InviteFriendsActivity invite = open(InviteFriendsActivity.class);
        type(invite, R.id.editTextPhone, "13900000017");
        click(invite, R.id.buttonOk);
        waitForToast("操作成功");
    }

    /**
     * Swallows every exception from smsCode, so a code that is not there yet reads as null for the
     * waits above.
     */
    private String smsCodeOrNull(String phone) {
        try {
            return smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }
}
